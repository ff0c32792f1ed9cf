/*
 * Moves a map point with a code and a source URL through an Android Parcel. writeToParcel writes
 * the code, then the URL, then hands off to EntitePonctuelle. The parcel constructor reads them
 * back through readFromParcel, so both methods must keep the same order. CREATOR sends incoming
 * parcels to PhotoRadarCreator.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.photoradar;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;

/**
 * A map point that adds a code and a source URL to the EntitePonctuelle fields. In the parcel,
 * both strings come before the base fields.
 */
public class PhotoRadar extends EntitePonctuelle implements Parcelable {
   private String urlSource;
   private String code;
   public static final Creator CREATOR = new PhotoRadarCreator();

   /**
    * The base class stores the id, description, address and both coordinates, and the two setters
    * then fill code and urlSource.
    */
   public PhotoRadar(String code, String id, String description, String adresse, int latitudeE6, int longitudeE6, String urlSource) {
      super(id, description, adresse, latitudeE6, longitudeE6);
      setCode(code);
      setUrlSource(urlSource);
   }

   public PhotoRadar(Parcel parcel) {
      readFromParcel(parcel);
   }

   public final String getCode() {
      return this.code;
   }

   @Override
   protected final void readFromParcel(Parcel parcel) {
      // Reading the URL before the code would swap the two values, and reading the base fields
      // first would shift every later value.
      setCode(parcel.readString());
      setUrlSource(parcel.readString());
      super.readFromParcel(parcel);
   }

   public final void setCode(String code) {
      this.code = code;
   }

   public final String getUrlSource() {
      return this.urlSource;
   }

   public final void setUrlSource(String urlSource) {
      this.urlSource = urlSource;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(getCode());
      parcel.writeString(this.getUrlSource());
      super.writeToParcel(parcel, flags);
   }
}
