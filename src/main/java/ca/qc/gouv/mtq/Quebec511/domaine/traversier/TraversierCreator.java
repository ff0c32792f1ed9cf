/*
 * Unparceling hook for Traversier: createFromParcel runs the Parcel constructor and newArray
 * returns a Traversier array of the requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.traversier;

import android.os.Parcel;
import android.os.Parcelable;

final class TraversierCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new Traversier(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Traversier[size];
    }
}
