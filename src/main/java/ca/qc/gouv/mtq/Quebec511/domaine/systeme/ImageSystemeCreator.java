/*
 * Backs ImageSysteme.CREATOR, rebuilding instances through ImageSysteme's package-visible marker
 * constructor, which reads the image URL, then the code and label.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.systeme;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageSystemeCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(final Parcel pParcel)
  {
    return new ImageSysteme(pParcel, (byte) 0);
  }

  @Override
  public final Object[] newArray(final int pTaille)
  {
    return new ImageSysteme[pTaille];
  }  
}
