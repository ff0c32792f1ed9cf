/*
 * Parcelable record of a feed's nom, emission and url, created by the public constructor or
 * rebuilt from a parcel through FluxRssCreator and the byte-tagged constructor.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.pont.rss;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Flux RSS d'un pont : son nom, son émission et l'adresse du flux.
 */
public class FluxRss implements Parcelable {
   private String nom;
   private String emission;
   private String url;
   public static final Parcelable.Creator CREATOR = new FluxRssCreator();

   /**
    * Fields come off the parcel as nom, emission, url, the order writeToParcel puts them in; this
    * constructor is private, so only the byte-tagged overload reaches it.
    */
   private FluxRss(Parcel parcel) {
      this.nom = parcel.readString();
      this.emission = parcel.readString();
      this.url = parcel.readString();
   }

   /**
    * Package-visible route to the private parcel constructor, used by FluxRssCreator. The byte is
    * never read.
    */
   FluxRss(Parcel parcel, byte ignored) {
      this(parcel);
   }

   public FluxRss(String nom, String emission, String url) {
      this.nom = nom;
      this.emission = emission;
      this.url = url;
   }

   public final String getNom() {
      return this.nom;
   }

   public final String getEmission() {
      return this.emission;
   }

   public final String getUrl() {
      return this.url;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.nom);
      parcel.writeString(this.emission);
      parcel.writeString(this.url);
   }
}
