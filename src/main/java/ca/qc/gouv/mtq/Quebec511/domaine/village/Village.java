package ca.qc.gouv.mtq.Quebec511.domaine.village;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.halte.Halte;

import java.util.ArrayList;

public class Village extends Halte implements Parcelable {

    private String nom;
    private String description;

    public Village(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Routes, coordinates, positionLabel, ordre and routeID all go to Halte; only nom and
     * description are kept here.
     */
    public Village(String nom, String description, ArrayList routes, String latitude, String longitude,
                   String positionLabel, int ordre, int routeID) {
        super(routes, latitude, longitude, positionLabel, ordre, routeID);
        this.nom = nom;
        this.description = description;
    }

    /**
     * nom and description are read before the Halte state, matching writeToParcel; keep both
     * orders identical.
     */
    @Override
    protected final void readFromParcel(Parcel in) {
        nom = in.readString();
        description = in.readString();
        super.readFromParcel(in);
    }

    public final void setNom(String nom) {
        this.nom = nom;
    }

    public final void setDescription7(String description) {
        this.description = description;
    }

    public final String getNom() {
        return nom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getDescription7() {
        return description;
    }

    /**
     * Village fields precede the Halte fields in the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nom);
        dest.writeString(description);
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator CREATOR = new VillageCreator();

}
