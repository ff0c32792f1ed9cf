/*
 * Rebuilds TravailMunicipale objects from a Parcel through their Parcel constructor and allocates
 * typed arrays of them for Android's unparceling.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.travailmunicipale;

import android.os.Parcel;
import android.os.Parcelable;

final class TravailMunicipaleCreator implements
        Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new TravailMunicipale(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TravailMunicipale[size];
    }
}
