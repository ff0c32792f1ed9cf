package ca.qc.gouv.mtq.Quebec511.domaine.carte.couche;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.util.ParcelableGeoPoint;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Représentation d'une entité ponctuelle.
 * 
 */
public class EntitePonctuelle implements Parcelable
{

	/**
	 * Nom associé au lieu.
	 */
	private String	name;
	/**
	 * Commentaire associé au lieu.
	 */
	private String	description;

	/**
	 * Adresse du lieu.
	 */
	private String	address;

	/**
	 * Position en X du lieu.
	 */
	private int		xCoordinate;

	/**
	 * Position en Y du lieu.
	 */
	private int		yCoordinate;

	// -------------------------------------------------------------------------------------------
	// Parcelable
	// -------------------------------------------------------------------------------------------

	/**
	 * Constructeur sans paramètres, nécessaire pour la déclaration du parcelable.
	 */
	protected EntitePonctuelle()
	{
	}

	/**
	 * Constructeur typique
	 * 
	 * @param in La donnée à restaurer.
	 */
	EntitePonctuelle(Parcel in)
	{
		// Package-private for EntitePonctuelleCreator. readFromParcel is overridable, so Camera
		// avoids this constructor and reads itself. A subclass override reached from here would
		// run before that subclass's field initializers.
		readFromParcel(in);
	}

	/**
	 * Construction minimaliste.
	 * 
	 * @param name Nom de l'item.
	 */
	protected EntitePonctuelle(String name)
	{
		// Description, address and both coordinates stay null or 0.
		super();
		this.name = name;
	}

	/**
	 * Construction standard.
	 * 
	 * @param name Nom associé à l'entité.
	 * @param address Adresse associé à l'entité.
	 * @param x Position X.
	 * @param y Position Y.
	 */
	protected EntitePonctuelle(String name, String address, int x, int y)
	{
		// Description stays null.
		super();
		this.name = name;
		this.address = address;
		xCoordinate = x;
		yCoordinate = y;
	}

	/**
	 * Construction étendue.
	 * 
	 * @param name Nom associé à l'entité.
	 * @param description Commentaire associé à l'entité.
	 * @param address Adresse associé à l'entité.
	 * @param x Position X.
	 * @param y Position Y.
	 */
	protected EntitePonctuelle(String name, String description, String address, int x, int y)
	{
		super();
		this.name = name;
		this.description = description;
		this.address = address;
		xCoordinate = x;
		yCoordinate = y;
	}

	/**
	 * Écrit une liste de points dans le parcelable.
	 */
	protected static void writeGeoPoints(Parcel out, List geoPoints)
	{
		ArrayList<ParcelableGeoPoint> parcelableGeoPoints = new ArrayList<ParcelableGeoPoint>();
		// Every element must be a GeoPoint, or the unchecked cast throws ClassCastException, and a
		// null list throws NullPointerException. An empty list writes only a count of zero.
		for (GeoPoint point : (List<GeoPoint>) geoPoints)
		{
			// Each point is wrapped so writeTypedList can write it as a Parcelable.
			parcelableGeoPoints.add(new ParcelableGeoPoint(point));
		}
		out.writeTypedList(parcelableGeoPoints);
	}

	/**
	 * Extrait une liste de points du parcelable.
	 */
	protected static ArrayList readGeoPoints(Parcel in)
	{
		// Must be called at the same position where writeGeoPoints wrote. The result is always a
		// new list, empty when nothing was written.
		ArrayList<ParcelableGeoPoint> parcelableGeoPoints = new ArrayList<ParcelableGeoPoint>();
		in.readTypedList(parcelableGeoPoints, ParcelableGeoPoint.CREATOR);
		ArrayList<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
		for (ParcelableGeoPoint point : parcelableGeoPoints)
		{
			geoPoints.add(point.getPoint());
		}
		return geoPoints;
	}

	/**
	 * Mémorisation dans le parcelable des données.
	 * 
	 * @param out Le parcelable en écriture.
	 * @param flags Les traits à modifier.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// readFromParcel reads these five values in this same order. Subclasses such as Camera
		// write this block after their own fields.
		out.writeString(name);
		out.writeString(description);
		out.writeString(address);
		out.writeInt(xCoordinate);
		out.writeInt(yCoordinate);
	}

	/**
	 * Lecture des informations du parcelable (normalement dans le même ordre que l'écriture).
	 * 
	 * @param in Le paquet dans lequel se trouvent les informations mémorisés.
	 */
	protected void readFromParcel(Parcel in)
	{
		name = in.readString();
		description = in.readString();
		address = in.readString();
		xCoordinate = in.readInt();
		yCoordinate = in.readInt();
	}

	/**
	 * @return 0 car rien a décrire.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Pour que android crée les bonnes instances au travers des parcelables, il doit avoir cette information statique.
	 */
	public static final Parcelable.Creator	CREATOR	= new EntitePonctuelleCreator();

	// -------------------------------------------------------------------------------------------
	// Endparcelable
	// -------------------------------------------------------------------------------------------

	public final String getName()
	{
		return name;
	}

	public final String getDescription()
	{
		return description;
	}

	public final void setDescription(String description)
	{
		this.description = description;
	}

	public final String getAddress()
	{
		return address;
	}

	public final void setAddress(String address)
	{
		this.address = address;
	}

	public final int getXCoordinate()
	{
		return xCoordinate;
	}

	public final void setXCoordinate(int x)
	{
		xCoordinate = x;
	}

	public final int getYCoordinate()
	{
		return yCoordinate;
	}

	public final void setYCoordinate(int y)
	{
		yCoordinate = y;
	}
}
