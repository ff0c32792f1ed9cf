/*
 * Gives FluxRss a Parcelable.Creator: each parcel goes to the FluxRss two-argument constructor
 * with a zero byte, and newArray returns a FluxRss array of the requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.pont.rss;

import android.os.Parcel;
import android.os.Parcelable;

final class FluxRssCreator implements Parcelable.Creator {
   FluxRssCreator() {
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new FluxRss(parcel, (byte)0);
   }

   @Override
   public final Object[] newArray(int size) {
      return new FluxRss[size];
   }
}
