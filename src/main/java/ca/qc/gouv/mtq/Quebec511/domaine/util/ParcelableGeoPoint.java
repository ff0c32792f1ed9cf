/*
 * Wraps a GeoPoint so it can travel in a Parcel as two ints, latitude then longitude in
 * microdegrees. The private constructor reads them back in that order, and
 * ParcelableGeoPointCreator reaches it through the package-level overload.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.maps.GeoPoint;

public class ParcelableGeoPoint implements Parcelable {

    private final GeoPoint point;

    private ParcelableGeoPoint(Parcel in) {
        int latitude = in.readInt();
        int longitude = in.readInt();
        point = new GeoPoint(latitude, longitude);
    }

    // Package-level entry point used by the creator to reach the private constructor
    ParcelableGeoPoint(Parcel in, byte accessMarker) {
        this(in);
    }

    public ParcelableGeoPoint(GeoPoint point) {
        this.point = point;
    }

    public final GeoPoint getPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // getLatitudeE6 gives degrees times one million, so 46.81 degrees is written as 46810000
        // and the int round-trips exactly.
        dest.writeInt(point.getLatitudeE6());
        dest.writeInt(point.getLongitudeE6());
    }

    public static final Parcelable.Creator CREATOR = new ParcelableGeoPointCreator();

}
