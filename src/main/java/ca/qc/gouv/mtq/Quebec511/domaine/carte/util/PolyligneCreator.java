/*
 * Lets Android unparcel Polyligne objects by calling their Parcel constructor, and allocates
 * Polyligne arrays of the requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.carte.util;

import android.os.Parcel;
import android.os.Parcelable;

final class PolyligneCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new Polyligne(paramParcel);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new Polyligne[paramInt];
  }
}
