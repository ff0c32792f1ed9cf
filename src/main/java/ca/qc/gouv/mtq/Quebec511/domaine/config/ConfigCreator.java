/*
 * Rebuilds Config objects from a Parcel through the Config Parcel constructor, and allocates
 * Config arrays of the requested size.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.config;

import android.os.Parcel;
import android.os.Parcelable;

final class ConfigCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new Config(paramParcel);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new Config[paramInt];
  }
}
