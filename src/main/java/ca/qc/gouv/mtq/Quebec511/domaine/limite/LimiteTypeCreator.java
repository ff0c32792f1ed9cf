/*
 * Unpacks LimiteType objects for LimiteType.CREATOR through the Parcel constructor, and makes
 * LimiteType arrays of a requested size, unfilled.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.limite;

import android.os.Parcel;
import android.os.Parcelable;

final class LimiteTypeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new LimiteType(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LimiteType[size];
    }
}
