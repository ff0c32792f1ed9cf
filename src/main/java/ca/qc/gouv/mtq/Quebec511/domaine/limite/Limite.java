package ca.qc.gouv.mtq.Quebec511.domaine.limite;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;

/**
 * Adds a reason, a start date, an end date and details, all plain strings, to the fields of
 * EntitePonctuelle.
 */
public class Limite extends EntitePonctuelle implements Parcelable {

    /**
             * Création du parceable afin qu'une limite puisse
             * être envoyé dans un autre intent ou pour un savedInstanceState
             */

    public static final Parcelable.Creator CREATOR = new LimiteCreator();

    private String reason;
    private String startDate;
    private String endDate;
    private String details;
    
    
    public Limite(String reason, String start, String end, String details,
            String name, String address, String description, 
            int latitude, int longitude) {
        super(name, address, description, latitude, longitude);
        this.reason = reason;
        this.startDate = start;
        this.endDate = end;
        this.details = details;
    }
    
    public Limite(Parcel parcel) {
        // All four fields are strings, so nothing has to be created before the read, unlike the
        // list fields of Gare and Halte.
        this.readFromParcel(parcel);
    }

    public final String getReason() {
        return reason;
    }

    @Override
    protected final void readFromParcel(Parcel in) {
        reason = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        details = in.readString();
        super.readFromParcel(in);
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }


    public final String getStartDate() {
        return startDate;
    }

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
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
        dest.writeString(reason);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(details);
        super.writeToParcel(dest, flags);
    }
}
