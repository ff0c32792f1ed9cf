/*
 * Unpacks HalteType objects for HalteType.CREATOR through the Parcel constructor, and makes
 * HalteType arrays of a requested size, unfilled.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.halte;

import android.os.Parcel;
import android.os.Parcelable;

final class HalteTypeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new HalteType(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new HalteType[size];
    }
}
