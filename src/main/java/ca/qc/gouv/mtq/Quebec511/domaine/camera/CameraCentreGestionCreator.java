package ca.qc.gouv.mtq.Quebec511.domaine.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Objet qui crée des entités du bon type à partir du parcelable.
 * 
 */
final class CameraCentreGestionCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel in)
	{
		return new CameraCentreGestion(in);
	}

	/**
	 * Returns a typed array, not Object[], so arrays read back can be cast to
	 * CameraCentreGestion[].
	 */
	@Override
	public final Object[] newArray(int size)
	{
		return new CameraCentreGestion[size];
	}
}
