/*
 * A CodeSysteme with code and libelle, extended with a statut string that can travel in a Parcel.
 * statut is written before the inherited fields and is read back in the same sequence by
 * readFromParcel.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.traversier;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.CodeSysteme;

public class TraversierStatut extends CodeSysteme
        implements Parcelable {

    private String statut;

    public TraversierStatut(Parcel in) {
        readFromParcel(in);
    }

    public TraversierStatut(String code, String libelle, String statut) {
        super(code, libelle);
        this.statut = statut;
    }

    public final String getStatut() {
        return statut;
    }

    @Override
    protected final void readFromParcel(Parcel in) {
        // Must be read first because writeToParcel writes statut before super.writeToParcel;
        // otherwise statut would receive the first inherited value.
        statut = in.readString();
        super.readFromParcel(in);
    }

    public final void setStatut(String statut) {
        this.statut = statut;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statut);
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator CREATOR = new TraversierStatutCreator();

}
