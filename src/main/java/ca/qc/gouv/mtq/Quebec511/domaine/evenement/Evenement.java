/*
 * Holds an Evenement record on top of EntitePonctuelle and overrides getTitle, getPriorite and
 * getOrdres. Besides descriptive strings and the integer fields voiesFermees, voiesTotales,
 * vitesse and duree, it keeps one unleveled impact list and five per-level lists. getImpacts(int)
 * picks one of the five level lists by comparing a zoom value against ZoomLevel thresholds.
 * Parceling writes this class's fields and then the superclass's. readFromParcel, run by the
 * Parcel constructor that EvenementCreator calls, must read them back in that order. The status
 * checks compare statut against fixed string codes.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.evenement;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;
import ca.qc.gouv.mtq.Quebec511.domaine.util.MapDataSource;
import ca.qc.gouv.mtq.Quebec511.modele.geo.ZoomLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Evenement extends EntitePonctuelle
  implements Parcelable, MapDataSource
{
  public static final Parcelable.Creator CREATOR = new EvenementCreator();
  /**
   * Nullable Integer; writeValue and readValue carry a null through the parcel unchanged.
   */
  private Integer priorite;
  private String nom;
  private EvenementDirection direction;
  private String debut;
  private String fin;
  private String localisation;
  private String cause;
  private String flux;
  private String route;
  private String portee;
  private String suivi;
  private String statut;
  private String motif;
  private String complement;
  private int voiesFermees;
  private int voiesTotales;
  private int vitesse;
  private int duree;
  /**
   * Unlike the five level lists it has no initializer, so it stays null until setImpacts or
   * readFromParcel assigns it.
   */
  private List impacts;
  private ArrayList details = new ArrayList();
  private ArrayList exclusions = new ArrayList();
  /**
   * getImpacts(int) chooses between these five lists; readFromParcel replaces all of them with the
   * lists returned by readGeoPoints.
   */
  private List impactsNiveau1 = new ArrayList();
  private List impactsNiveau2 = new ArrayList();
  private List impactsNiveau3 = new ArrayList();
  private List impactsNiveau4 = new ArrayList();
  private List impactsNiveau5 = new ArrayList();
  /**
   * Filled in place by readMap during unparceling, and handed out by getOrdres as the same map
   * instance.
   */
  private HashMap attributs = new HashMap();

  /**
   * Field initializers run before this body, so details, exclusions and attributs already exist
   * for the in-place reads in readFromParcel.
   */
  public Evenement(Parcel paramParcel)
  {
    readFromParcel(paramParcel);
  }

  /**
   * Only the superclass gets the argument, and statut, direction and the other strings stay null
   * until set. The status checks call equals on statut, so statut must be set before they run.
   */
  public Evenement(String paramString)
  {
    super(paramString);
  }

  /**
   * Exact string match: "3" gives true, while "03" or " 3" give false.
   */
  public final boolean isStatutTrois()
  {
    return this.statut.equals("3");
  }

  /**
   * False for null or an empty string; a string of only spaces counts as a motif because isEmpty
   * does not trim.
   */
  public final boolean hasMotif()
  {
    return (this.motif != null) && (!this.motif.isEmpty());
  }

  public final String getNom()
  {
    return this.nom;
  }

  public final void setVoiesFermees(int paramInt)
  {
    this.voiesFermees = paramInt;
  }

  /**
   * Reads mirror writeToParcel one for one. route comes after complement here, not beside flux,
   * and both methods must keep it in that position.
   */
  @Override
  protected final void readFromParcel(Parcel paramParcel)
  {
    this.nom = paramParcel.readString();
    this.direction = paramParcel.readParcelable(EvenementDirection.class.getClassLoader());
    this.debut = paramParcel.readString();
    this.fin = paramParcel.readString();
    this.localisation = paramParcel.readString();
    this.cause = paramParcel.readString();
    this.flux = paramParcel.readString();
    this.portee = paramParcel.readString();
    this.suivi = paramParcel.readString();
    this.statut = paramParcel.readString();
    paramParcel.readStringList(this.details);
    paramParcel.readStringList(this.exclusions);
    this.motif = paramParcel.readString();
    this.complement = paramParcel.readString();
    this.route = paramParcel.readString();
    this.voiesFermees = paramParcel.readInt();
    this.voiesTotales = paramParcel.readInt();
    this.vitesse = paramParcel.readInt();
    this.duree = paramParcel.readInt();
    // Six lists read in the order writeToParcel writes them: the unleveled list first, then levels
    // 1 to 5.
    this.impacts = readGeoPoints(paramParcel);
    this.impactsNiveau1 = readGeoPoints(paramParcel);
    this.impactsNiveau2 = readGeoPoints(paramParcel);
    this.impactsNiveau3 = readGeoPoints(paramParcel);
    this.impactsNiveau4 = readGeoPoints(paramParcel);
    this.impactsNiveau5 = readGeoPoints(paramParcel);
    // readValue returns Object, so the cast is needed; a null written for priorite reads back as
    // null.
    this.priorite = ((Integer)paramParcel.readValue(Integer.class.getClassLoader()));
    // Adds the parcel's entries to the existing attributs map instead of replacing it.
    paramParcel.readMap(this.attributs, Integer.class.getClassLoader());
    super.readFromParcel(paramParcel);
  }

  public final void setDirection(EvenementDirection paramEvenementDirection)
  {
    this.direction = paramEvenementDirection;
  }

  public final void setPriorite(Integer paramInteger)
  {
    this.priorite = paramInteger;
  }

  public final void setNom(String paramString)
  {
    this.nom = paramString;
  }

  public final void setDetails(ArrayList paramArrayList)
  {
    this.details = paramArrayList;
  }

  public final void setAttributs(HashMap paramHashMap)
  {
    this.attributs = paramHashMap;
  }

  public final void setImpacts(List paramList)
  {
    this.impacts = paramList;
  }

  public final EvenementDirection getDirection()
  {
    return this.direction;
  }

  public final void setDebut(String paramString)
  {
    this.debut = paramString;
  }

  public final void setExclusions(ArrayList paramArrayList)
  {
    this.exclusions = paramArrayList;
  }

  public final void setImpactsNiveau1(List paramList)
  {
    this.impactsNiveau1 = paramList;
  }

  public final String getDebut()
  {
    return this.debut;
  }

  public final void setFin(String paramString)
  {
    this.fin = paramString;
  }

  public final void setImpactsNiveau2(List paramList)
  {
    this.impactsNiveau2 = paramList;
  }

  public final String getFin()
  {
    return this.fin;
  }

  public final void setVoiesTotales(int paramInt)
  {
    this.voiesTotales = paramInt;
  }

  public final void setImpactsNiveau3(List paramList)
  {
    this.impactsNiveau3 = paramList;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * Returns the live attributs map, so callers see and can change the map this Evenement later
   * parcels.
   */
  @Override
  public final HashMap getOrdres()
  {
    return this.attributs;
  }

  public final void setVitesse(int paramInt)
  {
    this.vitesse = paramInt;
  }

  public final void setImpactsNiveau4(List paramList)
  {
    this.impactsNiveau4 = paramList;
  }

  /**
   * May return null, either because it was never set or because the parcel it was read from
   * carried a null.
   */
  @Override
  public final Integer getPriorite()
  {
    return this.priorite;
  }

  public final void setDuree(int paramInt)
  {
    this.duree = paramInt;
  }

  public final void setLocalisation(String paramString)
  {
    this.localisation = paramString;
  }

  public final void setImpactsNiveau5(List paramList)
  {
    this.impactsNiveau5 = paramList;
  }

  // Choisit la liste selon le premier seuil de niveau atteint
  public final List getImpacts(int paramInt)
  {
    // The tests run from NIVEAU1 downward, and the first threshold at or below the zoom wins. A
    // zoom below NIVEAU1's threshold but at or above NIVEAU2's returns impactsNiveau2, and a zoom
    // under NIVEAU4's returns impactsNiveau5. Each list gets its own band only if the thresholds
    // decrease from NIVEAU1 to NIVEAU4.
    return paramInt >= ZoomLevel.NIVEAU1.getZoom() ? this.impactsNiveau1
        : paramInt >= ZoomLevel.NIVEAU2.getZoom() ? this.impactsNiveau2
        : paramInt >= ZoomLevel.NIVEAU3.getZoom() ? this.impactsNiveau3
        : paramInt >= ZoomLevel.NIVEAU4.getZoom() ? this.impactsNiveau4 : this.impactsNiveau5;
  }

  public final void setCause(String paramString)
  {
    this.cause = paramString;
  }

  public final void setFlux(String paramString)
  {
    this.flux = paramString;
  }

  public final void setRoute(String paramString)
  {
    this.route = paramString;
  }

  public final void setPortee(String paramString)
  {
    this.portee = paramString;
  }

  public final void setSuivi(String paramString)
  {
    this.suivi = paramString;
  }

  public final String getLocalisation()
  {
    return this.localisation;
  }

  public final void setStatut(String paramString)
  {
    this.statut = paramString;
  }

  public final String getCause()
  {
    return this.cause;
  }

  public final void setMotif(String paramString)
  {
    this.motif = paramString;
  }

  public final String getFlux()
  {
    return this.flux;
  }

  public final void setComplement(String paramString)
  {
    this.complement = paramString;
  }

  public final String getRoute()
  {
    return this.route;
  }

  /**
   * True when the value is absent from exclusions, compared with equals, so case and spacing must
   * match exactly; a null argument gives true unless the list holds a null.
   */
  public final boolean estNonExclu(String paramString)
  {
    return !this.exclusions.contains(paramString);
  }

  public final String getPortee()
  {
    return this.portee;
  }

  public final String getSuivi()
  {
    return this.suivi;
  }

  public final ArrayList getDetails()
  {
    return this.details;
  }

  public final String getComplement()
  {
    return this.complement;
  }

  public final int getVoiesFermees()
  {
    return this.voiesFermees;
  }

  public final int getVoiesTotales()
  {
    return this.voiesTotales;
  }

  public final int getVitesse()
  {
    return this.vitesse;
  }

  public final int getDuree()
  {
    return this.duree;
  }

  /**
   * Writes follow the order readFromParcel reads, so any field added, removed or moved has to
   * change in both methods.
   */
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.nom);
    paramParcel.writeParcelable(this.direction, paramInt);
    paramParcel.writeString(this.debut);
    paramParcel.writeString(this.fin);
    paramParcel.writeString(this.localisation);
    paramParcel.writeString(this.cause);
    paramParcel.writeString(this.flux);
    paramParcel.writeString(this.portee);
    paramParcel.writeString(this.suivi);
    paramParcel.writeString(this.statut);
    paramParcel.writeStringList(this.details);
    paramParcel.writeStringList(this.exclusions);
    paramParcel.writeString(this.motif);
    paramParcel.writeString(this.complement);
    paramParcel.writeString(this.route);
    paramParcel.writeInt(this.voiesFermees);
    paramParcel.writeInt(this.voiesTotales);
    paramParcel.writeInt(this.vitesse);
    paramParcel.writeInt(this.duree);
    writeGeoPoints(paramParcel, this.impacts);
    writeGeoPoints(paramParcel, this.impactsNiveau1);
    writeGeoPoints(paramParcel, this.impactsNiveau2);
    writeGeoPoints(paramParcel, this.impactsNiveau3);
    writeGeoPoints(paramParcel, this.impactsNiveau4);
    writeGeoPoints(paramParcel, this.impactsNiveau5);
    // writeValue accepts a null Integer and records it as null, which writing the unboxed value
    // with writeInt could not do.
    paramParcel.writeValue(this.priorite);
    paramParcel.writeMap(this.attributs);
    super.writeToParcel(paramParcel, paramInt);
  }

  public final List getImpacts()
  {
    return this.impacts;
  }

  public final List getImpactsNiveau1()
  {
    return this.impactsNiveau1;
  }

  /**
   * The title is the summary held in the description.
   */
  @Override
  public final String getTitle()
  {
    return getDescription();
  }

  /**
   * True only when statut is exactly "2" and direction is non-null with code "5" or "6". For
   * example, statut "2" with code "6" gives true, statut "2" with no direction gives false, and
   * statut "3" gives false without reading direction.
   */
  public final boolean isStatutDeuxDirectionCinqOuSix()
  {
    if ((this.statut.equals("2")) && (this.direction != null))
    {
      if ((this.direction.getCode().equals("5")) || (this.direction.getCode().equals("6")))
        return true;
    }
    return false;
  }
}
