/*
 * Parcelable record of a transport organisation with id, name, description, URL and a list of
 * regions. The four strings and then the regions list cross a parcel in a fixed order, the list
 * through writeTypedList and readTypedList with Region.CREATOR.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.transportcommun;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;

import java.util.ArrayList;

/**
 * Organisme de transport en commun : son nom, le lien vers son site, son image et les régions
 * qu'il dessert.
 * 
 */
public class OrganismeTransport implements Parcelable
{
  private String id;
  private String name;
  private String description;
  private String url;
  /**
   * Initialised here so the parcel constructor has a list to fill, since readTypedList writes
   * into an existing list.
   */
  private ArrayList regions = new ArrayList();

  public static final Parcelable.Creator CREATOR = new OrganismeTransportCreator();

  /**
   * Replaces the default empty list with pRegions itself, so the caller and this object share one
   * list; passing null leaves regions null.
   */
  public OrganismeTransport(final String pId, final String pName, final String pDescription, final String pUrl, final ArrayList pRegions)
  {
    id = pId;
    name = pName;
    description = pDescription;
    url = pUrl;
    regions = pRegions;
  }

  OrganismeTransport(final Parcel pParcel)
  {
    id = pParcel.readString();
    name = pParcel.readString();
    description = pParcel.readString();
    url = pParcel.readString();
    // Elements are rebuilt by Region.CREATOR, so every element written by writeToParcel must be a
    // Region, or the data read back will not match what was written.
    pParcel.readTypedList(regions, Region.CREATOR);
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

  public final String getDescription()
  {
    return description;
  }

  public final void setUrl(final String pUrl)
  {
    url = pUrl;
  }

  public final String getUrl()
  {
    return url;
  }

  public final void setRegions(final ArrayList pRegions)
  {
    regions = pRegions;
  }

  /**
   * Returns the live list, not a copy; changes by the caller show up in this object and in later
   * parcels.
   */
  public final ArrayList getRegions()
  {
    return regions;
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
    pParcel.writeTypedList(regions);
  }
}
