/*
 * Holds one weather station's readings as strings, plus an altitude and two wind-direction
 * objects, on top of the point data kept by EntitePonctuelle, and carries them between Android
 * components as a Parcel. writeToParcel writes this class's seventeen fields first and then lets
 * the parent append its own. readFromParcel consumes them in exactly that order.
 * StationMeteoCreator, exposed as CREATOR, rebuilds an instance through the Parcel constructor.
 * Any change to the field list must be made the same way in both methods, or every value after the
 * change is read into the wrong field.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.stationmeteo;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;

public class StationMeteo extends EntitePonctuelle implements Parcelable
{
  /**
   * Used by StationMeteoCreator: the parent's no-argument constructor runs first, then
   * readFromParcel fills this object and its parent part from the parcel's current read position.
   */
  public StationMeteo(final Parcel pParcel)
  {
    readFromParcel(pParcel);
  }

  /**
   * Builds a station directly: the last four arguments go to EntitePonctuelle and the rest are
   * stored as given, with no validation, so null strings or directions are kept and later written
   * to the parcel as null.
   */
  public StationMeteo(final String pIdentifiant, final String pNom, final String pRoute,
                      final String pVille, final String pRegion, final String pZone,
                      final int pAltitude, final String pCondition, final String pHeure,
                      final StationMeteoDirectionVents pDirectionVentMoyen, final StationMeteoDirectionVents pDirectionVentRafale,
                      final String pHumidite, final String pPointRosee, final String pVisibilite,
                      final String pPrecipitation, final String pTendancePression, final String pIndiceUV,
                      final String pNomEntitePonctuelle, final String pAddress, final int pPositionX, final int pPositionY)
  {
    super(pNomEntitePonctuelle, pAddress, pPositionX, pPositionY);

    id = pIdentifiant;
    nom = pNom;
    route = pRoute;
    ville = pVille;
    region = pRegion;
    zone = pZone;
    altitude = pAltitude;
    condition = pCondition;
    heure = pHeure;
    directionVentMoyen = pDirectionVentMoyen;
    directionVentRafale = pDirectionVentRafale;
    humidite = pHumidite;
    pointRosee = pPointRosee;
    visibilite = pVisibilite;
    precipitation = pPrecipitation;
    tendancePression = pTendancePression;
    indiceUV = pIndiceUV;
  }

  private String id;
  private String nom;
  private String route;
  private String ville;
  private String region;
  private String zone;
  private int altitude;
  private String condition;
  private String heure;
  /**
   * Each direction object carries its own code, label and image URL and is parceled as a nested
   * Parcelable rather than as a string.
   */
  private StationMeteoDirectionVents directionVentMoyen;
  private StationMeteoDirectionVents directionVentRafale;
  private String humidite;
  private String pointRosee;
  private String visibilite;
  private String precipitation;
  private String tendancePression;
  private String indiceUV;

  /**
   * The accessors read and replace the fields directly, with no copying or checks, and a setter
   * call after writeToParcel does not change data already written.
   */
  public final String getId()
  {
    return id;
  }

  public final void setId(final String pId)
  {
    id = pId;
  }

  public final String getNom()
  {
    return nom;
  }

  public final void setNom(final String pNom)
  {
    nom = pNom;
  }

  public final String getRoute()
  {
    return route;
  }

  public final void setRoute(final String pRoute)
  {
    route = pRoute;
  }

  public final String getVille()
  {
    return ville;
  }

  public final void setVille(final String pVille)
  {
    ville = pVille;
  }

  public final String getRegion()
  {
    return region;
  }

  public final void setRegion(final String pRegion)
  {
    region = pRegion;
  }

  public final String getZone()
  {
    return zone;
  }

  public final void setZone(final String pZone)
  {
    zone = pZone;
  }

  public final int getAltitude()
  {
    return altitude;
  }

  public final void setAltitude(final int pAltitude)
  {
    altitude = pAltitude;
  }

  public final String getCondition()
  {
    return condition;
  }

  public final void setCondition(final String pCondition)
  {
    condition = pCondition;
  }

  public final String getHeure()
  {
    return heure;
  }

  public final void setHeure(final String pHeure)
  {
    heure = pHeure;
  }

  public final StationMeteoDirectionVents getDirectionVentMoyen()
  {
    return directionVentMoyen;
  }

  public final void setDirectionVentMoyen(final StationMeteoDirectionVents pDirectionVentMoyen)
  {
    directionVentMoyen = pDirectionVentMoyen;
  }

  public final StationMeteoDirectionVents getDirectionVentRafale()
  {
    return directionVentRafale;
  }

  public final void setDirectionVentRafale(final StationMeteoDirectionVents pDirectionVentRafale)
  {
    directionVentRafale = pDirectionVentRafale;
  }

  public final String getHumidite()
  {
    return humidite;
  }

  public final void setHumidite(final String pHumidite)
  {
    humidite = pHumidite;
  }

  public final String getPointRosee()
  {
    return pointRosee;
  }

  public final void setPointRosee(final String pPointRosee)
  {
    pointRosee = pPointRosee;
  }

  public final String getVisibilite()
  {
    return visibilite;
  }

  public final void setVisibilite(final String pVisibilite)
  {
    visibilite = pVisibilite;
  }

  public final String getPrecipitation()
  {
    return precipitation;
  }

  public final void setPrecipitation(final String pPrecipitation)
  {
    precipitation = pPrecipitation;
  }

  public final String getTendancePression()
  {
    return tendancePression;
  }

  public final void setTendancePression(final String pTendancePression)
  {
    tendancePression = pTendancePression;
  }

  public final String getIndiceUV()
  {
    return indiceUV;
  }

  public final void setIndiceUV(final String pIndiceUV)
  {
    indiceUV = pIndiceUV;
  }

  /**
   * Lis les données de l'objet dans le parcel.
   * 
   * @param pParcel Le parcel contenant les données de l'objet.
   */
  @Override
  protected final void readFromParcel(final Parcel pParcel)
  {
    // The read order must match writeToParcel exactly: six strings, the altitude int, two strings,
    // the two directions, then six more strings. For example, swapping the ville and region reads
    // would silently put each value in the other field.
    id = pParcel.readString();
    nom = pParcel.readString();
    route = pParcel.readString();
    ville = pParcel.readString();
    region = pParcel.readString();
    zone = pParcel.readString();
    altitude = pParcel.readInt();
    condition = pParcel.readString();
    heure = pParcel.readString();
    // readParcelable needs a class loader that can find StationMeteoDirectionVents and its
    // CREATOR; a null written by writeParcelable comes back as null.
    directionVentMoyen = pParcel.readParcelable(StationMeteoDirectionVents.class.getClassLoader());
    directionVentRafale = pParcel.readParcelable(StationMeteoDirectionVents.class.getClassLoader());
    humidite = pParcel.readString();
    pointRosee = pParcel.readString();
    visibilite = pParcel.readString();
    precipitation = pParcel.readString();
    tendancePression = pParcel.readString();
    indiceUV = pParcel.readString();
    
    // The parent's fields come last because writeToParcel appends them after this class's fields.
    super.readFromParcel(pParcel);
  }

  @Override
  public int describeContents()
  {
    // Zero means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel pParcel, final int pFlags)
  {
    pParcel.writeString(id);
    pParcel.writeString(nom);
    pParcel.writeString(route);
    pParcel.writeString(ville);
    pParcel.writeString(region);
    pParcel.writeString(zone);
    pParcel.writeInt(altitude);
    pParcel.writeString(condition);
    pParcel.writeString(heure);
    // writeParcelable records the class name before the object's own data, which comes from
    // ImageSysteme.writeToParcel as image URL, code, then label. The class name is what lets
    // readParcelable find the right creator.
    pParcel.writeParcelable(directionVentMoyen, pFlags);
    pParcel.writeParcelable(directionVentRafale, pFlags);
    pParcel.writeString(humidite);
    pParcel.writeString(pointRosee);
    pParcel.writeString(visibilite);
    pParcel.writeString(precipitation);
    pParcel.writeString(tendancePression);
    pParcel.writeString(indiceUV);

    // This call must stay after this class's writes to keep the layout that readFromParcel
    // expects.
    super.writeToParcel(pParcel, pFlags);
  }

  /**
   * Android finds this public static field by name through reflection when it unparcels a
   * StationMeteo, for instance through readParcelable.
   */
  public static final Parcelable.Creator CREATOR = new StationMeteoCreator();
}
