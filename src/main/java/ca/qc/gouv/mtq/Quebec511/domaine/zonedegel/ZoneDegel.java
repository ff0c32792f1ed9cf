/*
 * Parcelable thaw-zone record holding an id, start and end dates as strings, and a type id; only
 * the id lacks a setter.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.zonedegel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Zone de dégel : sa période (du, au) et son type.
 */
public class ZoneDegel implements Parcelable {

    private String id;
    /**
     * Dates are kept as received strings; nothing here parses them or checks that startDate comes
     * before endDate.
     */
    private String startDate;
    private String endDate;
    private String typeId;

    public static final Parcelable.Creator CREATOR = new ZoneDegelCreator();

    /**
     * The constructor takes startDate, endDate, id, typeId, while the parcel holds id first; a
     * call that passes the id first would silently store it as the start date.
     */
    public ZoneDegel(String startDate, String endDate, String id, String typeId) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.id = id;
        this.typeId = typeId;
    }

    ZoneDegel(Parcel in) {
        this.id = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.typeId = in.readString();
    }

    public final String getId() {
        return id;
    }

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public final String getStartDate() {
        return startDate;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public final String getTypeId() {
        return typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(typeId);
    }
}
