/*
 * Moves a map point with a name and a list of FluxRss items through an Android Parcel.
 * writeToParcel writes the name, the typed list and then the EntitePonctuelle fields, and
 * readFromParcel reads them back in that order. PontCreator builds instances through the
 * package-private constructor, because the plain parcel constructor is private.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.pont;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;
import ca.qc.gouv.mtq.Quebec511.domaine.pont.rss.FluxRss;

import java.util.ArrayList;

public class Pont extends EntitePonctuelle implements Parcelable {
   private String nom;
   /**
    * Starts empty so that readTypedList has a list to fill, because field initializers run before
    * the constructor body calls readFromParcel. The other constructor and setFluxes replace this
    * list with the caller's.
    */
   private ArrayList fluxes = new ArrayList();
   public static final Creator CREATOR = new PontCreator();

   private Pont(Parcel parcel) {
      readFromParcel(parcel);
   }

   /**
    * Lets PontCreator reach the private parcel constructor. The byte only selects this overload
    * and is never read.
    */
   Pont(Parcel parcel, byte ignored) {
      this(parcel);
   }

   public Pont(String id, String type, int latitudeE6, int longitudeE6, String nom, ArrayList fluxes) {
      super(id, type, latitudeE6, longitudeE6);
      this.nom = nom;
      this.fluxes = fluxes;
   }

   public final String getNom() {
      return this.nom;
   }

   @Override
   protected final void readFromParcel(Parcel parcel) {
      this.nom = parcel.readString();
      // readTypedList adds elements to the existing list using FluxRss.CREATOR, so fluxes must not
      // be null here.
      parcel.readTypedList(this.fluxes, FluxRss.CREATOR);
      super.readFromParcel(parcel);
   }

   public final void setNom(String nom) {
      this.nom = nom;
   }

   public final void setFluxes(ArrayList fluxes) {
      this.fluxes = fluxes;
   }

   public final ArrayList getFluxes() {
      return this.fluxes;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.nom);
      parcel.writeTypedList(this.fluxes);
      super.writeToParcel(parcel, flags);
   }
}
