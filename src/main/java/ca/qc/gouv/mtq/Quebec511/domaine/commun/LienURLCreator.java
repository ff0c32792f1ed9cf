/*
 * Backs LienURL.CREATOR, building each instance through its Parcel constructor and allocating
 * LienURL arrays of the requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.commun;

import android.os.Parcel;
import android.os.Parcelable;

final class LienURLCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new LienURL(paramParcel);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new LienURL[paramInt];
  }
}
