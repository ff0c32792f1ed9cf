/*
 * Gives CodeSysteme a Parcelable type of its own, used as the direction of an Evenement. All state
 * lives in CodeSysteme: the two-string constructor passes straight through, both parcel reading
 * paths delegate to CodeSysteme.readFromParcel, and writing is inherited.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.evenement;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.CodeSysteme;

public class EvenementDirection extends CodeSysteme
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new EvenementDirectionCreator();

  public EvenementDirection(Parcel paramParcel)
  {
    super.readFromParcel(paramParcel);
  }

  public EvenementDirection(String paramString1, String paramString2)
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
