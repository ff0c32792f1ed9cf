/*
 * Unpacks Message objects for Message.CREATOR through the Parcel constructor, and makes Message
 * arrays of a requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.message;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Message(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Message[size];
    }
}
