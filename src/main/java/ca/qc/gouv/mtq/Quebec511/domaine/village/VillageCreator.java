/*
 * Unparceling hook that builds Village objects through the Parcel constructor and returns Village
 * arrays of the requested length.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.village;

import android.os.Parcel;
import android.os.Parcelable;

final class VillageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new Village(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Village[size];
    }
}
