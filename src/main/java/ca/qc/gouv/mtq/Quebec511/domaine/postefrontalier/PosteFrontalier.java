/*
 * Moves a map point with a name, opening details, contact and status strings, a Route, a Region
 * and address parts through an Android Parcel. writeToParcel writes twelve values (ten strings and
 * two Parcelables) and then the EntitePonctuelle fields. readFromParcel, called from the parcel
 * constructor, reads them back in the same order. Getters and setters expose every string field,
 * but route and region have neither here. CREATOR sends incoming parcels to
 * PosteFrontalierCreator.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.postefrontalier;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;
import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.domaine.route.Route;

public class PosteFrontalier extends EntitePonctuelle implements Parcelable {
   /**
    * Set only by readFromParcel in this class, and null for objects built from an id.
    */
   private Route route;
   /**
    * Like route, this field is set only by readFromParcel in this class.
    */
   private Region region;
   private String nom;
   private String ville;
   private String voie;
   private String complement;

   private String adresse;

   private String heures;

   private String telephone;

   private String statut;

   private String horaire;

   private String etat;

   public static final Creator CREATOR = new PosteFrontalierCreator();

   /**
    * Only the id reaches the base class, so every field here starts as null until its setter runs.
    * route and region stay null because they have no setter.
    */
   public PosteFrontalier(String id) {
      super(id);
   }

   public PosteFrontalier(Parcel parcel) {
      readFromParcel(parcel);
   }

   public final String getNom() {
      return this.nom;
   }

   /**
    * The order is nom, heures, telephone, statut, horaire, etat, route, region, adresse, ville,
    * voie, complement, then the base fields. It must match writeToParcel step for step.
    */
   @Override
   protected final void readFromParcel(Parcel parcel) {
      this.nom = parcel.readString();
      this.heures = parcel.readString();
      this.telephone = parcel.readString();
      this.statut = parcel.readString();
      this.horaire = parcel.readString();
      this.etat = parcel.readString();
      // readParcelable needs a class loader that can load the class written by writeParcelable, so
      // each field uses its own type's loader. A null written on the other side comes back as
      // null.
      this.route = parcel.readParcelable(Route.class.getClassLoader());
      this.region = parcel.readParcelable(Region.class.getClassLoader());
      this.adresse = parcel.readString();
      this.ville = parcel.readString();
      this.voie = parcel.readString();
      this.complement = parcel.readString();
      super.readFromParcel(parcel);
   }

   public final void setNom(String nom) {
      this.nom = nom;
   }

   public final String getHeures() {
      return this.heures;
   }

   public final void setHeures(String heures) {
      this.heures = heures;
   }

   public final String getTelephone() {
      return this.telephone;
   }

   public final void setTelephone(String telephone) {
      this.telephone = telephone;
   }

   public final String getStatut() {
      return this.statut;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public final String getEtat() {
      return this.etat;
   }

   public final String getAdresse() {
      return this.adresse;
   }

   public final void setStatut(String statut) {
      this.statut = statut;
   }

   public final void setHoraire(String horaire) {
      this.horaire = horaire;
   }

   public final String getHoraire() {
      return this.horaire;
   }

   public final void setEtat(String etat) {
      this.etat = etat;
   }

   public final void setAdresse(String adresse) {
      this.adresse = adresse;
   }

   public final void setVille(String ville) {
      this.ville = ville;
   }

   public final void setVoie(String voie) {
      this.voie = voie;
   }

   public final String getVille() {
      return this.ville;
   }

   public final void setComplement(String complement) {
      this.complement = complement;
   }

   public final String getVoie() {
      return this.voie;
   }

   public final String getComplement() {
      return this.complement;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Mirrors readFromParcel. A new field must be inserted at the same position in both methods
      // and before the base class call.
      parcel.writeString(this.nom);
      parcel.writeString(this.heures);
      parcel.writeString(this.telephone);
      parcel.writeString(this.statut);
      parcel.writeString(this.horaire);
      parcel.writeString(this.etat);
      parcel.writeParcelable(this.route, flags);
      parcel.writeParcelable(this.region, flags);
      parcel.writeString(this.adresse);
      parcel.writeString(this.ville);
      parcel.writeString(this.voie);
      parcel.writeString(this.complement);
      super.writeToParcel(parcel, flags);
   }
}
