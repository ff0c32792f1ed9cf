package ca.qc.gouv.mtq.Quebec511.domaine.village;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.halte.Halte;

import java.util.ArrayList;

public class Village extends Halte implements Parcelable {

    private String nom;
    private String pageServices;

    public Village(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Services, type code, name, address and coordinates all go to Halte; only nom and
     * pageServices are kept here.
     */
    public Village(String nom, String pageServices, ArrayList services, String typeCode, String name,
                   String address, int latitude, int longitude) {
        super(services, typeCode, name, address, latitude, longitude);
        this.nom = nom;
        this.pageServices = pageServices;
    }

    /**
     * nom and pageServices are read before the Halte state, matching writeToParcel; keep both
     * orders identical.
     */
    @Override
    protected final void readFromParcel(Parcel in) {
        nom = in.readString();
        pageServices = in.readString();
        super.readFromParcel(in);
    }

    public final void setNom(String nom) {
        this.nom = nom;
    }

    public final void setPageServices(String pageServices) {
        this.pageServices = pageServices;
    }

    public final String getNom() {
        return nom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getPageServices() {
        return pageServices;
    }

    /**
     * Village fields precede the Halte fields in the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nom);
        dest.writeString(pageServices);
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator CREATOR = new VillageCreator();

}
