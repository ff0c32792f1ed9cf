/*
 * Gives PhotoRadar its Parcelable.Creator: each parcel goes to the PhotoRadar parcel constructor,
 * and newArray gives a typed array of the requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.photoradar;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoRadarCreator implements Parcelable.Creator {
   PhotoRadarCreator() {
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new PhotoRadar(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PhotoRadar[size];
   }
}
