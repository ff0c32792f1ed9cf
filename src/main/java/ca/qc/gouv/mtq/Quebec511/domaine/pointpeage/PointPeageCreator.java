/*
 * Gives PointPeage its Parcelable.Creator: each parcel goes to the PointPeage parcel constructor,
 * and newArray returns a PointPeage array of the requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.pointpeage;

import android.os.Parcel;
import android.os.Parcelable;

final class PointPeageCreator implements Parcelable.Creator {
   PointPeageCreator() {
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new PointPeage(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PointPeage[size];
   }
}
