/*
 * Unpacks Halte objects for Halte.CREATOR through the Parcel constructor, and makes Halte arrays
 * of a requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.halte;

import android.os.Parcel;
import android.os.Parcelable;

final class HalteCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Halte(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Halte[size];
    }
}
