/*
 * Line map entity holding nom, codeStatut and destination strings alongside EntiteLineraire's id,
 * label and coordinates, and able to be flattened into a Parcel. writeToParcel writes the three
 * strings and then the superclass state. The Parcel constructor, invoked by TraversierCreator,
 * refills the same fields through readFromParcel in identical order. Setters let each string be
 * replaced after construction.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.traversier;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntiteLineraire;

public class Traversier extends EntiteLineraire implements Parcelable {

    private String nom;
    private String codeStatut;
    private String destination;

    public Traversier(Parcel in) {
        // Fields are filled only by this call; the implicit superclass constructor runs first, and
        // superclass state is set when readFromParcel delegates to super at its end.
        readFromParcel(in);
    }

    /**
     * Only the id, label and coordinates reach the superclass; nom, codeStatut and
     * destination stay plain strings on this class.
     */
    public Traversier(String nom, String codeStatut, String destination, String id, String label,
                      int latitude, int longitude) {
        super(id, label, latitude, longitude);
        this.nom = nom;
        this.codeStatut = codeStatut;
        this.destination = destination;
    }

    /**
     * Reads nom, codeStatut, destination, then the superclass state, matching writeToParcel; both
     * methods must change together.
     */
    @Override
    protected final void readFromParcel(Parcel in) {
        nom = in.readString();
        codeStatut = in.readString();
        destination = in.readString();
        super.readFromParcel(in);
    }

    public final void setNom(String nom) {
        this.nom = nom;
    }

    public final void setCodeStatut(String codeStatut) {
        this.codeStatut = codeStatut;
    }

    public final void setDestination(String destination) {
        this.destination = destination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getNom() {
        return nom;
    }

    public final String getCodeStatut() {
        return codeStatut;
    }

    public final String getDestination() {
        return destination;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For nom "A", codeStatut "B" and destination "C", the parcel holds A, B, C and then the
        // superclass fields.
        dest.writeString(nom);
        dest.writeString(codeStatut);
        dest.writeString(destination);
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator CREATOR = new TraversierCreator();

}
