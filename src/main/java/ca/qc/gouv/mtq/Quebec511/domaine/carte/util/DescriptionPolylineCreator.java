/*
 * Rebuilds DescriptionPolyline objects from a Parcel for Android's Parcelable mechanism, and
 * supplies arrays of that type when asked.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.carte.util;

import android.os.Parcel;
import android.os.Parcelable;

final class DescriptionPolylineCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new DescriptionPolyline(paramParcel, (byte) 0);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new DescriptionPolyline[paramInt];
  }
}
