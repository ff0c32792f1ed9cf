/*
 * Holds a Chantier record on top of EntitePonctuelle, to which the full constructor forwards name,
 * address and integer latitude and longitude. Instances move between Android components as
 * Parcelables. writeToParcel emits this class's fields in a fixed order and then the superclass's.
 * readFromParcel, run by the Parcel constructor that ChantierCreator calls, consumes them in that
 * same order. Direction, entrave and region are nested Parcelables, routes is a typed list of
 * Route, and the rest are strings plus the actif flag.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.chantier;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;
import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.domaine.route.Route;

import java.util.ArrayList;

public class Chantier extends EntitePonctuelle
  implements Parcelable
{
  /**
   * Android finds this field by the name CREATOR when unparceling; it delegates to the Parcel
   * constructor.
   */
  public static final Parcelable.Creator CREATOR = new ChantierCreator();
  /**
   * Starts empty so readFromParcel can fill it in place; no constructor or setter here replaces
   * it, so a Chantier built with the full constructor parcels an empty list.
   */
  private ArrayList remarques = new ArrayList();
  /**
   * Also starts empty for the in-place read, but the full constructor and setRoutes replace it
   * with the caller's list.
   */
  private ArrayList routes = new ArrayList();
  private String numero;
  private String numeroSite;
  private String dateDebut;
  private String dateFin;
  private ChantierDirection direction;
  private ChantierEntrave entrave;
  private Region region;
  private String complement;
  private boolean actif;
  private String responsable;
  private String contact;
  private String notes;

  /**
   * Field initializers run after the implicit super() and before this body, so remarques and
   * routes already exist when readFromParcel fills them.
   */
  public Chantier(Parcel paramParcel)
  {
    readFromParcel(paramParcel);
  }

  public Chantier(String numero, String numeroSite, String dateDebut, String dateFin, ChantierDirection direction, ChantierEntrave entrave, Region region, ArrayList routes, String complement, String name, String address, int latitude, int longitude, boolean actif, String responsable, String contact, String notes)
  {
    super(name, address, latitude, longitude);
    this.numero = numero;
    this.numeroSite = numeroSite;
    this.dateDebut = dateDebut;
    this.dateFin = dateFin;
    this.direction = direction;
    this.entrave = entrave;
    this.region = region;
    this.routes = routes;
    this.complement = complement;
    this.actif = actif;
    this.responsable = responsable;
    this.contact = contact;
    this.notes = notes;
  }

  public final String getNumeroSite()
  {
    return this.numeroSite;
  }

  /**
   * Reads must match writeToParcel in count, type and order; changing a field on only one side
   * shifts every later read, including the superclass fields read last.
   */
  @Override
  protected final void readFromParcel(Parcel paramParcel)
  {
    this.numero = paramParcel.readString();
    this.numeroSite = paramParcel.readString();
    this.dateDebut = paramParcel.readString();
    this.dateFin = paramParcel.readString();
    // The class loader lets readParcelable reach the nested type's CREATOR; a null written by
    // writeParcelable reads back as null.
    this.direction = paramParcel.readParcelable(ChantierDirection.class.getClassLoader());
    this.entrave = paramParcel.readParcelable(ChantierEntrave.class.getClassLoader());
    paramParcel.readStringList(this.remarques);
    this.region = paramParcel.readParcelable(Region.class.getClassLoader());
    // Reuses the existing routes list, leaving it with exactly the parcel's entries, each built by
    // Route.CREATOR.
    paramParcel.readTypedList(this.routes, Route.CREATOR);
    this.complement = paramParcel.readString();
    // Le booléen est transmis sous forme de tableau d'un élément
    boolean[] arrayOfBoolean = new boolean[1];
    // readBooleanArray needs an array of the written length, here 1, and throws if the lengths
    // differ.
    paramParcel.readBooleanArray(arrayOfBoolean);
    this.actif = arrayOfBoolean[0];
    this.responsable = paramParcel.readString();
    this.contact = paramParcel.readString();
    this.notes = paramParcel.readString();
    // Superclass fields come last, matching super.writeToParcel at the end of writeToParcel.
    super.readFromParcel(paramParcel);
  }

  public final void setDirection(ChantierDirection paramChantierDirection)
  {
    this.direction = paramChantierDirection;
  }

  public final void setEntrave(ChantierEntrave paramChantierEntrave)
  {
    this.entrave = paramChantierEntrave;
  }

  public final void setRegion(Region paramRegion)
  {
    this.region = paramRegion;
  }

  public final void setNumero(String paramString)
  {
    this.numero = paramString;
  }

  public final void setRoutes(ArrayList paramArrayList)
  {
    this.routes = paramArrayList;
  }

  public final void setActif(boolean paramBoolean)
  {
    this.actif = paramBoolean;
  }

  public final String getDateDebut()
  {
    return this.dateDebut;
  }

  public final void setNumeroSite(String paramString)
  {
    this.numeroSite = paramString;
  }

  public final String getDateFin()
  {
    return this.dateFin;
  }

  public final void setDateDebut(String paramString)
  {
    this.dateDebut = paramString;
  }

  public final ChantierDirection getDirection()
  {
    return this.direction;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public final ChantierEntrave getEntrave()
  {
    return this.entrave;
  }

  public final Region getRegion()
  {
    return this.region;
  }

  public final void setDateFin(String paramString)
  {
    this.dateFin = paramString;
  }

  public final void setComplement(String paramString)
  {
    this.complement = paramString;
  }

  public final void setResponsable(String paramString)
  {
    this.responsable = paramString;
  }

  public final void setContact(String paramString)
  {
    this.contact = paramString;
  }

  public final void setNotes(String paramString)
  {
    this.notes = paramString;
  }

  /**
   * Returns the live list, so changes made by the caller alter this Chantier and what it later
   * parcels.
   */
  public final ArrayList getRoutes()
  {
    return this.routes;
  }

  public final String getComplement()
  {
    return this.complement;
  }

  public final boolean isActif()
  {
    return this.actif;
  }

  public final String getResponsable()
  {
    return this.responsable;
  }

  public final String getContact()
  {
    return this.contact;
  }

  public final String getNotes()
  {
    return this.notes;
  }

  /**
   * This field order is the contract readFromParcel depends on, so both methods must change
   * together.
   */
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.numero);
    paramParcel.writeString(this.numeroSite);
    paramParcel.writeString(this.dateDebut);
    paramParcel.writeString(this.dateFin);
    paramParcel.writeParcelable(this.direction, paramInt);
    paramParcel.writeParcelable(this.entrave, paramInt);
    paramParcel.writeStringList(this.remarques);
    paramParcel.writeParcelable(this.region, paramInt);
    paramParcel.writeTypedList(this.routes);
    paramParcel.writeString(this.complement);
    // Wrapped in a one-element array because readFromParcel reads it back with readBooleanArray
    // into a length-1 array.
    paramParcel.writeBooleanArray(new boolean[] { this.actif });
    paramParcel.writeString(this.responsable);
    paramParcel.writeString(this.contact);
    paramParcel.writeString(this.notes);
    super.writeToParcel(paramParcel, paramInt);
  }
}
