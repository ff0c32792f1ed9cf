/*
 * Gives CodeSysteme its own Parcelable type under the name LienURL, with LienURL.CREATOR for
 * unparceling. The two-string constructor and both parcel reading paths delegate straight to
 * CodeSysteme, and writing is inherited.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.commun;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.CodeSysteme;

public class LienURL extends CodeSysteme
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new LienURLCreator();

  public LienURL(Parcel paramParcel)
  {
    super.readFromParcel(paramParcel);
  }

  public LienURL(String paramString1, String paramString2)
  {
    super(paramString1, paramString2);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  protected final void readFromParcel(Parcel paramParcel)
  {
    super.readFromParcel(paramParcel);
  }
}
