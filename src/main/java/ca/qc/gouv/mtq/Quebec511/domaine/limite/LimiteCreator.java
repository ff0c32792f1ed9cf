/*
 * Unpacks Limite objects for Limite.CREATOR through the Parcel constructor, and makes Limite
 * arrays of a requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.limite;

import android.os.Parcel;
import android.os.Parcelable;

final class LimiteCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Limite(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Limite[size];
    }
}
