/*
 * Factory behind Avertissement.CREATOR: it builds an Avertissement from a Parcel and allocates
 * Avertissement arrays of the requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.avertissement;

import android.os.Parcel;
import android.os.Parcelable;

final class AvertissementCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel in) {
    return new Avertissement(in);
  }

  @Override
  public final Object[] newArray(int size) {
    return new Avertissement[size];
  }

}
