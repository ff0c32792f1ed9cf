/*
 * Recreates ZoneDegelType from a Parcel through its Parcel constructor and hands Android
 * ZoneDegelType arrays of the requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.zonedegel;

import android.os.Parcel;
import android.os.Parcelable;

final class ZoneDegelTypeCreator implements
        Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ZoneDegelType(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ZoneDegelType[size];
    }
}
