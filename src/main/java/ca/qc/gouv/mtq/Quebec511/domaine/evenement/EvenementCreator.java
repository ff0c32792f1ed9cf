/*
 * Serves as Evenement.CREATOR: createFromParcel runs the Evenement Parcel constructor, and
 * newArray returns a null-filled Evenement array of the given length.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.evenement;

import android.os.Parcel;
import android.os.Parcelable;

final class EvenementCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new Evenement(paramParcel);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new Evenement[paramInt];
  }
}
