/*
 * Builds ZoneDegel objects from a Parcel through the ZoneDegel Parcel constructor and allocates
 * ZoneDegel arrays for Android's unparceling.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.zonedegel;

import android.os.Parcel;
import android.os.Parcelable;

final class ZoneDegelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ZoneDegel(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ZoneDegel[size];
    }
}
