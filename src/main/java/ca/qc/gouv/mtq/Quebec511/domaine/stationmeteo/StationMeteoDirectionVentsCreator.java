/*
 * Serves as StationMeteoDirectionVents.CREATOR: createFromParcel hands the parcel to the
 * direction's Parcel constructor, and newArray returns a typed array whose slots are all null.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.stationmeteo;

import android.os.Parcel;
import android.os.Parcelable;

final class StationMeteoDirectionVentsCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(final Parcel pParcel)
  {
    return new StationMeteoDirectionVents(pParcel);
  }

  @Override
  public final Object[] newArray(final int pTaille)
  {
    return new StationMeteoDirectionVents[pTaille];
  }
}
