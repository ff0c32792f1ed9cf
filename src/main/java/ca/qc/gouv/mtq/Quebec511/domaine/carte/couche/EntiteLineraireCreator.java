package ca.qc.gouv.mtq.Quebec511.domaine.carte.couche;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Objet qui crée des entités du bon type à partir du parcelable.
 * 
 */
final class EntiteLineraireCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel in)
	{
		// The framework gets here through the CREATOR field; readFromParcel fills the new
		// instance.
		return new EntiteLineraire(in);
	}

	@Override
	public final Object[] newArray(int size)
	{
		// Returns a typed array, not Object[], so arrays read back can be cast to
		// EntiteLineraire[].
		return new EntiteLineraire[size];
	}
}
