/*
 * Moves a map point with its own address and payment mode through an Android Parcel. writeToParcel
 * writes adresse, then modePaiement, then the EntitePonctuelle fields, and the parcel constructor
 * reads them back in that order through readFromParcel. CREATOR sends incoming parcels to
 * PointPeageCreator.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.pointpeage;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;

/**
 * A map point that adds an address and a payment mode. In the parcel, both strings come before the
 * EntitePonctuelle fields.
 */
public class PointPeage extends EntitePonctuelle implements Parcelable {
   private String adresse;
   private String modePaiement;
   public static final Creator CREATOR = new PointPeageCreator();

   public PointPeage(Parcel parcel) {
      readFromParcel(parcel);
   }

   /**
    * address and adresse are two separate values: address goes to the EntitePonctuelle
    * constructor, while adresse is stored in this class's field, which is the one getAdresse and
    * setAdresse use.
    */
   public PointPeage(String id, String description, String address, int latitudeE6, int longitudeE6, String adresse, String modePaiement) {
      super(id, description, address, latitudeE6, longitudeE6);
      this.adresse = adresse;
      this.modePaiement = modePaiement;
   }

   public final String getAdresse() {
      return this.adresse;
   }

   @Override
   protected final void readFromParcel(Parcel parcel) {
      // These two reads must match the two writes in writeToParcel in both count and order, and
      // they must come before the base class read, or every later value shifts.
      this.adresse = parcel.readString();
      this.modePaiement = parcel.readString();
      super.readFromParcel(parcel);
   }

   public final void setAdresse(String adresse) {
      this.adresse = adresse;
   }

   public final String getModePaiement() {
      return this.modePaiement;
   }

   public final void setModePaiement(String modePaiement) {
      this.modePaiement = modePaiement;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.adresse);
      parcel.writeString(this.modePaiement);
      super.writeToParcel(parcel, flags);
   }
}
