package ca.qc.gouv.mtq.Quebec511.domaine.photoradar;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;

/**
 * A map point that adds a code and a description to the EntitePonctuelle fields. In the parcel,
 * both strings come before the base fields.
 */
public class PhotoRadar extends EntitePonctuelle implements Parcelable {
   private String description;
   private String code;
   public static final Creator CREATOR = new PhotoRadarCreator();

   public PhotoRadar(String code, String id, String nom, String type, int latitudeE6, int longitudeE6, String description) {
      super(id, nom, type, latitudeE6, longitudeE6);
      setCode(code);
      setDescription5(description);
   }

   public PhotoRadar(Parcel parcel) {
      readFromParcel(parcel);
   }

   public final String getCode() {
      return this.code;
   }

   @Override
   protected final void readFromParcel(Parcel parcel) {
      setCode(parcel.readString());
      setDescription5(parcel.readString());
      super.readFromParcel(parcel);
   }

   public final void setCode(String code) {
      this.code = code;
   }

   public final String getDescription5() {
      return this.description;
   }

   public final void setDescription5(String description) {
      this.description = description;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Keep this order identical to readFromParcel.
      parcel.writeString(getCode());
      parcel.writeString(this.getDescription5());
      super.writeToParcel(parcel, flags);
   }
}
