/*
 * Moves a titled item with link, image, text and colour strings plus two string lists through an
 * Android Parcel. It has no base class, so the parcel constructor reads every field itself, in
 * exactly the order writeToParcel writes them. CREATOR sends incoming parcels to PubliciteCreator.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.publicite;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Publicite implements Parcelable {
   private String titre;
   private String lien;
   private String image;
   private String texte;
   private String couleur;
   /**
    * Created empty by both constructors. setImages replaces it, and getImages returns this same
    * list object.
    */
   private ArrayList images;
   private ArrayList messages;
   public static final Creator CREATOR = new PubliciteCreator();

   /**
    * Both lists are created before the reads because readStringList fills an existing list and
    * does not allocate one. The five strings come first, then images, then messages.
    */
   public Publicite(Parcel parcel) {
      this.images = new ArrayList();
      this.messages = new ArrayList();
      this.titre = parcel.readString();
      this.lien = parcel.readString();
      this.image = parcel.readString();
      this.texte = parcel.readString();
      this.couleur = parcel.readString();
      parcel.readStringList(this.images);
      parcel.readStringList(this.messages);
   }

   /**
    * Only titre is set: lien, image, texte and couleur stay null, and both lists start empty.
    */
   public Publicite(String titre) {
      this.images = new ArrayList();
      this.messages = new ArrayList();
      this.titre = titre;
   }

   public final String getTitre() {
      return this.titre;
   }

   public final void setLien(String lien) {
      this.lien = lien;
   }

   public final void setImages(ArrayList images) {
      this.images = images;
   }

   public final String getImage() {
      return this.image;
   }

   public final void setImage(String image) {
      this.image = image;
   }

   public final void setMessages(ArrayList messages) {
      this.messages = messages;
   }

   public final String getTexte() {
      return this.texte;
   }

   public final void setTexte(String texte) {
      this.texte = texte;
   }

   public final String getCouleur() {
      return this.couleur;
   }

   public final void setCouleur(String couleur) {
      this.couleur = couleur;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public final ArrayList getImages() {
      return this.images;
   }

   public final ArrayList getMessages() {
      return this.messages;
   }

   /**
    * This order must match the parcel constructor. A new field needs the same position in both
    * places.
    */
   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.titre);
      parcel.writeString(this.lien);
      parcel.writeString(this.image);
      parcel.writeString(this.texte);
      parcel.writeString(this.couleur);
      parcel.writeStringList(this.images);
      parcel.writeStringList(this.messages);
   }
}
