/*
 * Backs EvenementDirection.CREATOR, building each instance through its Parcel constructor and
 * allocating null-filled EvenementDirection arrays of the requested length.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.evenement;

import android.os.Parcel;
import android.os.Parcelable;

final class EvenementDirectionCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new EvenementDirection(paramParcel);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new EvenementDirection[paramInt];
  }
}
