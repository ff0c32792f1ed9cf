/*
 * Rebuilds StationMeteo objects from parcels for StationMeteo.CREATOR, leaving all reading to the
 * Parcel constructor so the field order is kept in one place.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.stationmeteo;

import android.os.Parcel;
import android.os.Parcelable;

final class StationMeteoCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(final Parcel pParcel)
  {
    return new StationMeteo(pParcel);
  }

  @Override
  public final Object[] newArray(final int pTaille)
  {
    return new StationMeteo[pTaille];
  }  
}
