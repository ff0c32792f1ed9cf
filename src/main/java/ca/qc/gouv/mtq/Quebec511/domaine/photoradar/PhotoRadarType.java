/*
 * Makes ImageSysteme parcelable with no fields of its own, so its parcel form is exactly
 * ImageSysteme's. Both the parcel constructor and readFromParcel call only the base reader, and
 * CREATOR sends incoming parcels to PhotoRadarTypeCreator.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.photoradar;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.ImageSysteme;

public class PhotoRadarType extends ImageSysteme implements Parcelable {
   public static final Creator CREATOR = new PhotoRadarTypeCreator();

   public PhotoRadarType(Parcel parcel) {
      super.readFromParcel(parcel);
   }

   public PhotoRadarType(String id, String nom, String image) {
      super(id, nom, image);
   }

   @Override
   protected final void readFromParcel(Parcel parcel) {
      super.readFromParcel(parcel);
   }

   @Override
   public int describeContents() {
      return 0;
   }
}
