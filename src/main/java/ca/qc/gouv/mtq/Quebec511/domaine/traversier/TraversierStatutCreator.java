/*
 * Supplies Android with TraversierStatut instances rebuilt from a Parcel through their Parcel
 * constructor, plus correctly typed arrays from newArray.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.traversier;

import android.os.Parcel;
import android.os.Parcelable;

final class TraversierStatutCreator implements
        Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new TraversierStatut(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TraversierStatut[size];
    }
}
