/*
 * Parcelable record of an alternative transport with id, name, description and URL; the id is
 * fixed once built, the other three have setters.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.transportcommun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Transport alternatif proposé pour un chantier : son nom et l'adresse de sa page.
 * 
 */
public class TransportAlternatif implements Parcelable
{
  private String id;
  private String name;
  private String description;
  private String url;

  /**
   * Android locates the creator through this public static field name; TransportAlternatifCreator
   * is what rebuilds instances from a parcel.
   */
  public static final Parcelable.Creator CREATOR = new TransportAlternatifCreator();

  public TransportAlternatif(final String pId, final String pName, final String pDescription, final String pUrl)
  {
    id = pId;
    name = pName;
    description = pDescription;
    url = pUrl;
  }

  /**
   * Reads id, name, description, url in the same order writeToParcel writes them; a change to one
   * method's order must be made in the other.
   */
  TransportAlternatif(final Parcel pParcel)
  {
    id = pParcel.readString();
    name = pParcel.readString();
    description = pParcel.readString();
    url = pParcel.readString();
  }

  public final String getId()
  {
    return id;
  }

  public final void setName(final String pName)
  {
    name = pName;
  }

  public final String getName()
  {
    return name;
  }

  public final void setDescription(final String pDescription)
  {
    description = pDescription;
  }

  public final void setUrl(final String pUrl)
  {
    url = pUrl;
  }

  public final String getUrl()
  {
    return url;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel pParcel, final int pFlags)
  {
    pParcel.writeString(id);
    pParcel.writeString(name);
    pParcel.writeString(description);
    pParcel.writeString(url);
  }
}
