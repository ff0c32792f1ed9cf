/*
 * Supplies Stationnement.CREATOR: createFromParcel leaves all reading to the Parcel constructor,
 * and newArray returns an array of pTaille null slots.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.stationnement;

import android.os.Parcel;
import android.os.Parcelable;

final class StationnementCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(final Parcel pParcel)
  {
    return new Stationnement(pParcel);
  }

  @Override
  public final Object[] newArray(final int pTaille)
  {
    return new Stationnement[pTaille];
  }  
}
