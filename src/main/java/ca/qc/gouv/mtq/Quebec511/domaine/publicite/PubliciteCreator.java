/*
 * Gives Publicite its Parcelable.Creator: each parcel goes to the Publicite parcel constructor,
 * and newArray returns a Publicite array of the requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.publicite;

import android.os.Parcel;
import android.os.Parcelable;

final class PubliciteCreator implements Parcelable.Creator {
   PubliciteCreator() {
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new Publicite(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new Publicite[size];
   }
}
