/*
 * Backs ChantierDirection.CREATOR, building each instance through its Parcel constructor and
 * allocating null-filled ChantierDirection arrays of the requested length.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.chantier;

import android.os.Parcel;
import android.os.Parcelable;

final class ChantierDirectionCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new ChantierDirection(paramParcel);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ChantierDirection[paramInt];
  }
}
