/*
 * Serves as Chantier.CREATOR: createFromParcel runs the Chantier Parcel constructor, and newArray
 * returns a null-filled Chantier array of the given length.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.chantier;

import android.os.Parcel;
import android.os.Parcelable;

final class ChantierCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new Chantier(paramParcel);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new Chantier[paramInt];
  }
}
