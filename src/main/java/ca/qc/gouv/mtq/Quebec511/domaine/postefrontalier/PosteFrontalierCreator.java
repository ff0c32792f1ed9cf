/*
 * Gives PosteFrontalier its Parcelable.Creator: each parcel goes to the PosteFrontalier parcel
 * constructor, and newArray returns a PosteFrontalier array of the requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.postefrontalier;

import android.os.Parcel;
import android.os.Parcelable;

final class PosteFrontalierCreator implements Parcelable.Creator {
   PosteFrontalierCreator() {
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new PosteFrontalier(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PosteFrontalier[size];
   }
}
