/*
 * Unpacks HalteService objects for HalteService.CREATOR through the Parcel constructor, and makes
 * HalteService arrays of a requested size, unfilled.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.halte;

import android.os.Parcel;
import android.os.Parcelable;

final class HalteServiceCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new HalteService(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new HalteService[size];
    }
}
