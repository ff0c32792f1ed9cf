/*
 * Holds a limit as an EntitePonctuelle with four extra strings, and carries them through an
 * Android Parcel. writeToParcel writes reason, municipality, typeCode and details, then the
 * superclass fields. readFromParcel reads them back in that same order. The Parcel constructor,
 * which LimiteCreator calls, only delegates to readFromParcel.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.limite;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;

/**
 * Adds a reason, a municipality, a type code and details, all plain strings, to the fields of
 * EntitePonctuelle.
 */
public class Limite extends EntitePonctuelle implements Parcelable {

    /**
             * Création du parceable afin qu'une limite puisse
             * être envoyé dans un autre intent ou pour un savedInstanceState
             */

    public static final Parcelable.Creator CREATOR = new LimiteCreator();

    private String reason;
    private String municipality;
    private String typeCode;
    private String details;
    
    
    public Limite(String reason, String municipality, String typeCode, String details,
            String name, String description, String address, 
            int latitude, int longitude) {
        super(name, description, address, latitude, longitude);
        this.reason = reason;
        this.municipality = municipality;
        this.typeCode = typeCode;
        this.details = details;
    }
    
    /**
     * Nothing needs to be created before the read, because all four extra fields are strings that
     * the reads assign directly.
     */
    public Limite(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    public final String getReason() {
        return reason;
    }

    @Override
    protected final void readFromParcel(Parcel in) {
        // These four reads follow the exact order of writeToParcel. If a field is added to one
        // method and not at the same position in the other, every later value shifts, including
        // the superclass fields.
        reason = in.readString();
        municipality = in.readString();
        typeCode = in.readString();
        details = in.readString();
        super.readFromParcel(in);
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }


    public final String getMunicipality() {
        return municipality;
    }

    public final void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public final String getTypeCode() {
        return typeCode;
    }

    public final void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public final String getDetails() {
        return details;
    }

    public final void setDetails(String details) {
        this.details = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The own fields go before the superclass fields, as readFromParcel expects. A null string
        // is written as null and read back as null by Parcel, so unset fields come through intact.
        dest.writeString(reason);
        dest.writeString(municipality);
        dest.writeString(typeCode);
        dest.writeString(details);
        super.writeToParcel(dest, flags);
    }
}
