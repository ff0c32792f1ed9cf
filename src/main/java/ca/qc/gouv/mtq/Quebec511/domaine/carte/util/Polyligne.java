/*
 * Describes a slice of a shared point array by start index and length, and parcels those two ints.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.carte.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Portion du tableau partagé des points : l'index du premier point et le nombre de points.
 * 
 */
public class Polyligne implements Parcelable
{
	/**
	 * Index du premier point dans le tableau des points.
	 */
	private int	offset;

	/**
	 * Nombre de points de la polyligne.
	 */
	private int	count;

	/**
	 * Leaves both values 0, an empty slice at the start of the array.
	 */
	public Polyligne()
	{
	}

	/**
	 * Reads offset before count, the order writeToParcel uses; with offset 10 and count 4 the
	 * slice covers indices 10 to 13.
	 */
	Polyligne(Parcel in)
	{
		offset = in.readInt();
		count = in.readInt();
	}

	public final int getOffset()
	{
		return offset;
	}

	public final int getCount()
	{
		return count;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(offset);
		out.writeInt(count);
	}

	public static final Parcelable.Creator	CREATOR	= new PolyligneCreator();
}
