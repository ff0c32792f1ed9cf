/*
 * Point map entity adding nom and type strings to EntitePonctuelle's id, address and coordinates,
 * and able to travel in a Parcel. writeToParcel emits nom, type, then the superclass state;
 * readFromParcel reads them back in that exact order and is reached through the Parcel constructor
 * that TravailMunicipaleCreator calls.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.travailmunicipale;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;

public class TravailMunicipale extends EntitePonctuelle implements
        Parcelable {

    private String nom;
    private String type;

    public TravailMunicipale(Parcel in) {
        readFromParcel(in);
    }

    public TravailMunicipale(String id, String address, int latitude, int longitude, String nom, String type) {
        super(id, address, latitude, longitude);
        this.nom = nom;
        this.type = type;
    }

    public final String getNom() {
        return nom;
    }

    @Override
    protected final void readFromParcel(Parcel in) {
        nom = in.readString();
        type = in.readString();
        super.readFromParcel(in);
    }

    public final void setNom(String nom) {
        this.nom = nom;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror readFromParcel: nom first, type second, then the superclass
        // fields; swapping any two would silently put values into the wrong field.
        dest.writeString(nom);
        dest.writeString(type);
        super.writeToParcel(dest, flags);

    }

    public static final Parcelable.Creator CREATOR = new TravailMunicipaleCreator();

}
