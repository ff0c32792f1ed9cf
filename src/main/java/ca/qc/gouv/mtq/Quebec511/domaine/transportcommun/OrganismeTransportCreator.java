package ca.qc.gouv.mtq.Quebec511.domaine.transportcommun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Crée une instance d'un objet OrganismeTransport actualisée selon les données
 * d'un parcel.
 * 
 */
final class OrganismeTransportCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(final Parcel pParcel)
  {
    // All reading is left to the OrganismeTransport Parcel constructor. The Creator type is raw,
    // so callers must cast the result.
    return new OrganismeTransport(pParcel);
  }

  @Override
  public final Object[] newArray(final int pTaille)
  {
    return new OrganismeTransport[pTaille];
  }
}
