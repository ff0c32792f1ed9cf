/*
 * Rebuilds BaseDonnees objects from a Parcel through the BaseDonnees Parcel constructor, and
 * allocates BaseDonnees arrays of the requested size when Android asks for them.
 */
package ca.qc.gouv.mtq.Quebec511.modele.database;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseDonneesCreator implements Parcelable.Creator
{
	BaseDonneesCreator()
	{
	}

	@Override
	public final BaseDonnees createFromParcel(Parcel parcel)
	{
		return new BaseDonnees(parcel);
	}

	@Override
	public final BaseDonnees[] newArray(int i)
	{
		return new BaseDonnees[i];
	}
}
