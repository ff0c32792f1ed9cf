/*
 * Ties the strings nom, chemin and fichier and the int ordre to a Chantier, and carries them
 * through Parcels. writeToParcel and the Parcel constructor that ChantierFichierCreator calls
 * share one field order, ending with the whole nested Chantier.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.chantier;

import android.os.Parcel;
import android.os.Parcelable;

public class ChantierFichier
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ChantierFichierCreator();
  private String nom;
  private int ordre;
  private String chemin;
  private String fichier;
  private Chantier chantier;

  /**
   * Reads in exactly the order writeToParcel writes; any mismatch misaligns every later field,
   * including the nested Chantier.
   */
  public ChantierFichier(Parcel paramParcel)
  {
    this.nom = paramParcel.readString();
    this.ordre = paramParcel.readInt();
    this.chemin = paramParcel.readString();
    this.fichier = paramParcel.readString();
    // The Chantier class loader lets readParcelable reach Chantier.CREATOR; a null chantier
    // written by writeParcelable reads back as null.
    this.chantier = paramParcel.readParcelable(Chantier.class.getClassLoader());
  }

  public ChantierFichier(String paramString1, int paramInt, String paramString2, String paramString3, Chantier paramChantier)
  {
    this.nom = paramString1;
    this.ordre = paramInt;
    this.chemin = paramString2;
    this.fichier = paramString3;
    this.chantier = paramChantier;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public final Chantier getChantier()
  {
    return this.chantier;
  }

  public final String getChemin()
  {
    return this.chemin;
  }

  public final String getFichier()
  {
    return this.fichier;
  }

  public final String getNom()
  {
    return this.nom;
  }

  public final void setChantier(Chantier paramChantier)
  {
    this.chantier = paramChantier;
  }

  public final void setChemin(String paramString)
  {
    this.chemin = paramString;
  }

  public final void setFichier(String paramString)
  {
    this.fichier = paramString;
  }

  public final void setOrdre(int paramInt)
  {
    this.ordre = paramInt;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.nom);
    paramParcel.writeInt(this.ordre);
    paramParcel.writeString(this.chemin);
    paramParcel.writeString(this.fichier);
    // Parceling a ChantierFichier also parcels its entire Chantier, routes and superclass fields
    // included, so each unparceled copy holds its own Chantier instance.
    paramParcel.writeParcelable(this.chantier, paramInt);
  }
}
