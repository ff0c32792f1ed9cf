/*
 * Gives Pont its Parcelable.Creator. createFromParcel passes a zero byte to reach the
 * package-private overload, since the single-argument parcel constructor is private.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.pont;

import android.os.Parcel;
import android.os.Parcelable;

final class PontCreator implements Parcelable.Creator {
   PontCreator() {
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new Pont(parcel, (byte)0);
   }

   @Override
   public final Object[] newArray(int size) {
      return new Pont[size];
   }
}
