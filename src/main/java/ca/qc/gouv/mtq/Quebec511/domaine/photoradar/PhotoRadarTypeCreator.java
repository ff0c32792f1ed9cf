/*
 * Gives PhotoRadarType its Parcelable.Creator: each parcel goes to the PhotoRadarType parcel
 * constructor, and newArray returns a typed array whose slots are all null.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.photoradar;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoRadarTypeCreator implements Parcelable.Creator {
   PhotoRadarTypeCreator() {
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new PhotoRadarType(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PhotoRadarType[size];
   }
}
