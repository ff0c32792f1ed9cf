/*
 * Holds a station as a Stationnement with a list of platforms, a label and a list of services, and
 * carries all of them through an Android Parcel. writeToParcel writes its own three fields first
 * and then the superclass fields, and readFromParcel reads them back in that same order. The two
 * methods must change together. The CREATOR hands each parcel to GareCreator, which builds the
 * Gare through the Parcel constructor.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.gare;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.stationnement.Stationnement;

import java.util.ArrayList;

public class Gare extends Stationnement implements Parcelable {

    /**
                 * Création du parceable afin qu'une gare puisse
                 * être envoyé dans un autre intent ou pour un savedInstanceState
                 */

    public static final Parcelable.Creator CREATOR = new GareCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is platforms, label, services, then the superclass fields, and readFromParcel
        // must keep exactly this order or each value lands in the wrong field.
        dest.writeStringList(platforms);
        dest.writeString(label);
        dest.writeStringList(services);
        super.writeToParcel(dest, flags);

    }

    private ArrayList platforms;
    private String  label;
    private ArrayList services;

    /**
     * Both lists are created empty first because readStringList fills a list that already exists
     * and does not return a new one.
     */
    public Gare(Parcel in) {
        platforms = new ArrayList();
        services = new ArrayList();
        readFromParcel(in);

    }

    public Gare(String name, String address, int latitude, int longitude,
            String type, String adresse, String horaire, String prix, 
            String restriction, ArrayList platforms, String label, ArrayList services) {
        super(name, address, latitude,longitude,type, adresse, horaire, prix, restriction);
        this.platforms = platforms;
        this.label = label;
        this.services = services;
    }

    public final ArrayList getPlatforms() {
        return platforms;
    }

    @Override
    protected final void readFromParcel(Parcel in) {
        // These reads mirror writeToParcel step by step, so a field added to one method must be
        // added at the same place in the other.
        in.readStringList(platforms);
        label = in.readString();
        in.readStringList(services);
        super.readFromParcel(in);
    }

    public final void setPlatforms(ArrayList platforms) {
        this.platforms = platforms;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setServices(ArrayList services) {
        this.services = services;
    }

    public final ArrayList getServices() {
        return services;
    }

}
