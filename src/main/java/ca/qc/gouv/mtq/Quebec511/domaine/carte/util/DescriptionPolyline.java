/*
 * Parcelable text for a polyline: title, subtitle and key, written and read in that one order.
 * Instances come from the protected constructors or, when unparcelled, from the package
 * constructor that takes a marker byte.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.carte.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description affichée pour une polyligne : un titre, un sous-titre et la clé de l'élément décrit.
 * 
 */
public class DescriptionPolyline implements Parcelable
{
	protected DescriptionPolyline()
	{
	}

	protected DescriptionPolyline(final String pTitle, final String pSubtitle, final String pKey)
	{
		title = pTitle;
		subtitle = pSubtitle;
		key = pKey;
	}

	private DescriptionPolyline(final Parcel pParcel)
	{
		readFromParcel(pParcel);
	}

	/**
	 * Constructeur utilisé par le créateur du parcel.
	 */
	DescriptionPolyline(final Parcel pParcel, final byte pMarqueur)
	{
		// The byte only selects this overload so code outside the class can reach the private
		// parcel constructor; its value is never read.
		this(pParcel);
	}

	private String	title;
	private String	subtitle;
	private String	key;

	/**
	 * Called from the constructor, so a subclass override runs before the subclass's own field
	 * initialisers; it must read fields in exactly the order writeToParcel writes them.
	 */
	protected void readFromParcel(final Parcel pParcel)
	{
		title = pParcel.readString();
		subtitle = pParcel.readString();
		key = pParcel.readString();
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setTitle(final String pTitle)
	{
		title = pTitle;
	}

	public final String getSubtitle()
	{
		return subtitle;
	}

	public final void setSubtitle(final String pSubtitle)
	{
		subtitle = pSubtitle;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel pParcel, final int pFlags)
	{
		pParcel.writeString(title);
		pParcel.writeString(subtitle);
		pParcel.writeString(key);
	}

	public static final Parcelable.Creator	CREATOR	= new DescriptionPolylineCreator();
}
