/*
 * ImageSysteme subtype that adds no fields; code, libelle and urlImage, and writing them to a
 * Parcel, all belong to the superclass.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.zonedegel;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.ImageSysteme;

public class ZoneDegelType extends ImageSysteme implements Parcelable {

    public ZoneDegelType(Parcel in) {
        // Calls the superclass reader directly; the override below does the same, so the result is
        // identical either way.
        super.readFromParcel(in);
    }

    public ZoneDegelType(String code, String libelle, String urlImage) {
        super(code, libelle, urlImage);
    }

    @Override
    protected final void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new ZoneDegelTypeCreator();

}
