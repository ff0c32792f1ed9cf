package ca.qc.gouv.mtq.Quebec511.domaine.carte.couche;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.util.Polyligne;

/**
 * Définition d'une entité linéaire.
 * 
 */
public class EntiteLineraire implements Parcelable
{
	/**
	 * Latitude minimale de l'emprise de l'entité.
	 */
	private int			latitudeMin;
	/**
	 * Latitude maximale de l'emprise de l'entité.
	 */
	private int			latitudeMax;
	/**
	 * Longitude minimale de l'emprise de l'entité.
	 */
	private int			longitudeMin;

	/**
	 * Longitude maximale de l'emprise de l'entité.
	 */
	private int			longitudeMax;

	/**
	 * Libellé associé à l'ensemble de points et lignes. Ne pas confondre le label (étiquette) avec le nom.
	 */
	private String		label;

	/**
	 * Nom associé à l'ensemble de points et lignes.
	 */
	private String		name;

	/**
	 * Latitude du point de l'entité sur la carte.
	 */
	private int			latitude;
	/**
	 * Longitude du point de l'entité sur la carte.
	 */
	private int			longitude;

	/**
	 * Each polyline starts empty, so getters on a newly constructed entity never return null.
	 * After unparceling, each holds whatever was written, including null.
	 */
	private Polyligne	primaryPolyline	= new Polyligne();

	private Polyligne	secondaryPolyline	= new Polyligne();

	private Polyligne	tertiaryPolyline	= new Polyligne();

	private Polyligne	quaternaryPolyline	= new Polyligne();

	private Polyligne	quinaryPolyline	= new Polyligne();

	private Polyligne	senaryPolyline	= new Polyligne();

	private Polyligne	septenaryPolyline	= new Polyligne();

	private Polyligne	octonaryPolyline	= new Polyligne();

	private Polyligne	nonaryPolyline	= new Polyligne();

	private Polyligne	denaryPolyline	= new Polyligne();

	// -------------------------------------------------------------------------------------------
	// Parcelable
	// -------------------------------------------------------------------------------------------

	/**
	 * Constructeur sans paramètres, nécessaire pour la déclaration du parcelable.
	 */
	protected EntiteLineraire()
	{
	}

	/**
	 * Constructeur typique
	 * 
	 * @param in La donnée à restaurer.
	 */
	EntiteLineraire(Parcel in)
	{
		// Package-private for EntiteLineraireCreator. The field initializers have already run, and
		// readFromParcel then replaces every polyline with the parcel's value. Reached from a
		// subclass, this call would dispatch to that subclass's override before its field
		// initializers run.
		readFromParcel(in);
	}

	/**
	 * Construction simple pour le rendu graphique.
	 * 
	 * @param name Identifiant de la ligne.
	 * @param latitude Latitude du point.
	 * @param longitude Longitude du point.
	 */
	protected EntiteLineraire(String name, int latitude, int longitude)
	{
		// The four bounds have no setters. Only readFromParcel assigns
		// them, so they stay 0 here.
		super();
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Construction standard.
	 * 
	 * @param name Identifiant de la ligne.
	 * @param label Texte de l'étiquette.
	 * @param latitude Latitude du point.
	 * @param longitude Longitude du point.
	 */
	protected EntiteLineraire(String name, String label, int latitude, int longitude)
	{
		// Same as the shorter constructor, with the label added; the four bounds
		// stay 0.
		super();
		this.name = name;
		this.label = label;
		this.latitude = latitude;
		this.longitude = longitude;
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
		// This order and these types are the parcel format. readFromParcel reads the same
		// sequence, so a change on one side must be made on the other.
		out.writeString(name);
		out.writeInt(latitudeMin);
		out.writeInt(latitudeMax);
		out.writeInt(longitudeMin);
		out.writeInt(longitudeMax);
		out.writeString(label);
		out.writeInt(latitude);
		out.writeInt(longitude);

		// writeParcelable records the class name before the data. The ten polylines occupy fixed
		// slots in this order.
		out.writeParcelable(primaryPolyline, flags);
		out.writeParcelable(secondaryPolyline, flags);
		out.writeParcelable(tertiaryPolyline, flags);
		out.writeParcelable(quaternaryPolyline, flags);
		out.writeParcelable(quinaryPolyline, flags);
		out.writeParcelable(senaryPolyline, flags);
		out.writeParcelable(septenaryPolyline, flags);
		out.writeParcelable(octonaryPolyline, flags);
		out.writeParcelable(nonaryPolyline, flags);
		out.writeParcelable(denaryPolyline, flags);
	}

	/**
	 * Lecture des informations du parcelable (normalement dans le même ordre que l'écriture).
	 * 
	 * @param in Le paquet dans lequel se trouvent les informations mémorisés.
	 */
	protected void readFromParcel(Parcel in)
	{
		name = in.readString();
		latitudeMin = in.readInt();
		latitudeMax = in.readInt();
		longitudeMin = in.readInt();
		longitudeMax = in.readInt();
		label = in.readString();
		latitude = in.readInt();
		longitude = in.readInt();

		// Passing Polyligne's class loader lets the framework resolve the class name written
		// before each polyline.
		primaryPolyline = in.readParcelable(Polyligne.class.getClassLoader());
		secondaryPolyline = in.readParcelable(Polyligne.class.getClassLoader());
		tertiaryPolyline = in.readParcelable(Polyligne.class.getClassLoader());

		quaternaryPolyline = in.readParcelable(Polyligne.class.getClassLoader());
		quinaryPolyline = in.readParcelable(Polyligne.class.getClassLoader());
		senaryPolyline = in.readParcelable(Polyligne.class.getClassLoader());

		septenaryPolyline = in.readParcelable(Polyligne.class.getClassLoader());
		octonaryPolyline = in.readParcelable(Polyligne.class.getClassLoader());
		nonaryPolyline = in.readParcelable(Polyligne.class.getClassLoader());

		denaryPolyline = in.readParcelable(Polyligne.class.getClassLoader());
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
	public static final Parcelable.Creator	CREATOR			= new EntiteLineraireCreator();

	// -------------------------------------------------------------------------------------------
	// Endparcelable
	// -------------------------------------------------------------------------------------------

	public final String getName()
	{
		return name;
	}

	public final int getLatitudeMin()
	{
		return latitudeMin;
	}

	public final int getLatitudeMax()
	{
		return latitudeMax;
	}

	public final int getLongitudeMin()
	{
		return longitudeMin;
	}

	public final int getLongitudeMax()
	{
		return longitudeMax;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setLatitude(int latitude)
	{
		this.latitude = latitude;
	}

	public final int getLatitude()
	{
		return latitude;
	}

	public final void setLongitude(int longitude)
	{
		this.longitude = longitude;
	}

	public final int getLongitude()
	{
		return longitude;
	}

	public final Polyligne getPrimaryPolyline()
	{
		return primaryPolyline;
	}

	public final Polyligne getSecondaryPolyline()
	{
		return secondaryPolyline;
	}

	public final Polyligne getTertiaryPolyline()
	{
		return tertiaryPolyline;
	}

	public final Polyligne getQuaternaryPolyline()
	{
		return quaternaryPolyline;
	}

	public final Polyligne getQuinaryPolyline()
	{
		return quinaryPolyline;
	}

	public final Polyligne getSenaryPolyline()
	{
		return senaryPolyline;
	}

	public final Polyligne getSeptenaryPolyline()
	{
		return septenaryPolyline;
	}

	public final Polyligne getOctonaryPolyline()
	{
		return octonaryPolyline;
	}

	public final Polyligne getNonaryPolyline()
	{
		return nonaryPolyline;
	}

	public final Polyligne getDenaryPolyline()
	{
		return denaryPolyline;
	}
}
