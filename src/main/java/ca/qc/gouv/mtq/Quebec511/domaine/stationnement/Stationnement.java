/*
 * Holds five text fields on top of EntitePonctuelle's point data and carries them through Android
 * parcels. writeToParcel writes type, adresse, horaire, prix and restriction, then the parent's
 * fields. readFromParcel reads them back in the same order, and StationnementCreator uses the
 * Parcel constructor to rebuild instances.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.stationnement;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;

/**
 * Représentation d'un stationnement.
 * 
 */
public class Stationnement extends EntitePonctuelle implements Parcelable
{
  /**
   * Leaves all five fields null until the setters are called.
   */
  public Stationnement()
  {
    super();
  }

  public Stationnement(final Parcel pParcel)
  {
    // Runs after the parent's no-argument constructor and consumes this class's five strings,
    // followed by the parent's data.
    readFromParcel(pParcel);
  }

  public Stationnement(final String pNom, final String pAddress, final int pPositionX, final int pPositionY, final String pType, final String pAdresse, final String pHoraire, final String pPrix, final String pRestriction)
  {
    super(pNom, pAddress, pPositionX, pPositionY);

    type = pType;
    adresse = pAdresse;
    horaire = pHoraire;
    prix = pPrix;
    restriction = pRestriction;
  }

  private String type;
  private String adresse;
  private String horaire;
  private String prix;
  private String restriction;

  public final String getType()
  {
    return type;
  }

  public final void setType(final String pType)
  {
    type = pType;
  }

  public final String getAdresse()
  {
    return adresse;
  }

  public final void setAdresse(final String pAdresse)
  {
    adresse = pAdresse;
  }

  public final String getHoraire()
  {
    return horaire;
  }

  public final void setHoraire(final String pHoraire)
  {
    horaire = pHoraire;
  }

  public final String getPrix()
  {
    return prix;
  }

  public final void setPrix(final String pPrix)
  {
    prix = pPrix;
  }

  public final String getRestriction()
  {
    return restriction;
  }

  public final void setRestriction(final String pRestriction)
  {
    restriction = pRestriction;
  }

  /**
   * Lis les données de l'objet dans le parcel.
   * 
   * @param pParcel Le parcel contenant les données de l'objet.
   */
  @Override
  protected void readFromParcel(final Parcel pParcel)
  {
    // This order must match writeToParcel; reversing, say, the prix and horaire reads would show
    // the price as the schedule.
    type = pParcel.readString();
    adresse = pParcel.readString();
    horaire = pParcel.readString();
    prix = pParcel.readString();
    restriction = pParcel.readString();

    // The parent's data follows the five strings in the parcel, so this call must stay last.
    super.readFromParcel(pParcel);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel pParcel, final int pFlags)
  {
    pParcel.writeString(type);
    pParcel.writeString(adresse);
    pParcel.writeString(horaire);
    pParcel.writeString(prix);
    pParcel.writeString(restriction);

    super.writeToParcel(pParcel, pFlags);
  }

  /**
   * Android looks up this field by name through reflection when it unparcels a Stationnement.
   */
  public static final Parcelable.Creator CREATOR = new StationnementCreator();
}
