package ca.qc.gouv.mtq.Quebec511.domaine.transportcommun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Crée une instance d'un objet Transport alternatif actualisée selon les
 * données d'un parcel.
 * 
 */
final class TransportAlternatifCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(final Parcel pParcel)
  {
    // All reading is left to the TransportAlternatif Parcel constructor. The Creator type is raw,
    // so callers must cast the result.
    return new TransportAlternatif(pParcel);
  }

  @Override
  public final Object[] newArray(final int pTaille)
  {
    return new TransportAlternatif[pTaille];
  }
}
