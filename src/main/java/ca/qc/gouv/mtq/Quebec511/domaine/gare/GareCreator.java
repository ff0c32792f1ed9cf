/*
 * Unpacks Gare objects for Gare.CREATOR through the Parcel constructor, and makes Gare arrays of a
 * requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.gare;

import android.os.Parcel;
import android.os.Parcelable;

final class GareCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Gare(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Gare[size];
    }
}
