package ca.qc.gouv.mtq.Quebec511.domaine.chantier;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs ChantierFichier.CREATOR, building each instance through its Parcel constructor and
 * allocating null-filled ChantierFichier arrays of the requested length.
 */
final class ChantierFichierCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new ChantierFichier(paramParcel);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ChantierFichier[paramInt];
  }
}
