/*
 * Unpacks Notification objects through the Notification Parcel constructor, and makes Notification
 * arrays of a requested size, as a Parcelable.Creator.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.notification;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Notification(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Notification[size];
    }
}
