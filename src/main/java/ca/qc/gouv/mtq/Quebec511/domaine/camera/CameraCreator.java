package ca.qc.gouv.mtq.Quebec511.domaine.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Objet qui crée des entités du bon type à partir du parcelable.
 * 
 */
final class CameraCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel in)
	{
		return new Camera(in);
	}

	/**
	 * Returns Camera[] so arrays read back can be cast to that type.
	 */
	@Override
	public final Object[] newArray(int size)
	{
		return new Camera[size];
	}
}
