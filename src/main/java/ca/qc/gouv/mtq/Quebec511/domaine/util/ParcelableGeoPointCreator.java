/*
 * Rebuilds ParcelableGeoPoint through its package-visible constructor, whose byte argument is
 * ignored, and allocates typed arrays for unparceling.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.util;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableGeoPointCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ParcelableGeoPoint(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableGeoPoint[size];
    }
}
