/*
 * A Halte subtype that adds two strings, lienVille and pageServices, to the inherited services
 * list, type code, name, address and coordinates, and flattens itself into a Parcel. writeToParcel
 * emits the two strings before Halte's state. The Parcel constructor, called from VillageCreator,
 * restores them through the final readFromParcel override.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.village;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.halte.Halte;

import java.util.ArrayList;

public class Village extends Halte implements Parcelable {

    private String lienVille;
    private String pageServices;

    public Village(Parcel in) {
        // Runs this class's readFromParcel after Halte's no-argument constructor, so every field,
        // inherited ones included, comes from the parcel.
        readFromParcel(in);
    }

    /**
     * Services, type code, name, address and coordinates all go to Halte; only lienVille and
     * pageServices are kept here.
     */
    public Village(String lienVille, String pageServices, ArrayList services, String typeCode, String name,
                   String address, int latitude, int longitude) {
        super(services, typeCode, name, address, latitude, longitude);
        this.lienVille = lienVille;
        this.pageServices = pageServices;
    }

    /**
     * lienVille and pageServices are read before the Halte state, matching writeToParcel; keep both
     * orders identical.
     */
    @Override
    protected final void readFromParcel(Parcel in) {
        lienVille = in.readString();
        pageServices = in.readString();
        super.readFromParcel(in);
    }

    public final void setLienVille(String lienVille) {
        this.lienVille = lienVille;
    }

    public final void setPageServices(String pageServices) {
        this.pageServices = pageServices;
    }

    public final String getLienVille() {
        return lienVille;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getPageServices() {
        return pageServices;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel written here can only be read by this class's readFromParcel, because the two
        // leading strings shift the point where Halte's data begins.
        dest.writeString(lienVille);
        dest.writeString(pageServices);
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator CREATOR = new VillageCreator();

}
