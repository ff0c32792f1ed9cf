package ca.qc.gouv.mtq.Quebec511.domaine.camera;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;

/**
 * Représentation d'une caméra, telle devrait la comprendre le client.
 * 
 */
public class Camera extends EntitePonctuelle implements Parcelable
{
	/** Libellé de la caméra. */
	private String						label;
	/**
	 * URL de l'image de la caméra.
	 */
	private String						imageUrl							= null;
	/**
	 * Direction dans laquelle la caméra prend l'image.
	 */
	private int							direction							= 0;
	/**
	 * Code du centre de gestion dont relève la caméra.
	 */
	private String						codeCentre							= null;

	/** Définit si la caméra est activée et disponible. */
	private boolean						enabled								= false;

	// -------------------------------------------------------------------------------------------
	// Parcelable
	// -------------------------------------------------------------------------------------------

	public Camera(String label, String imageUrl, int direction, String codeCentre, String name, String address, int x, int y, boolean enabled)
	{
		super(name, address, x, y);
		this.label = label;
		this.imageUrl = imageUrl;
		this.direction = direction;
		this.codeCentre = codeCentre;
		this.enabled = enabled;
	}

	/**
	 * Constructeur typique
	 * 
	 * @param in La donnée à restaurer.
	 */
	public Camera(Parcel in)
	{
		// The implicit no-argument super() leaves the inherited fields empty, and this call fills
		// both levels from the parcel.
		readFromParcel(in);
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
		// Subclass fields go first and the superclass block last. readFromParcel must keep exactly
		// this order and these types, because a Parcel carries no field names.
		out.writeString(label);

		out.writeString(imageUrl);
		out.writeInt(direction);
		out.writeString(codeCentre);
		// The flag travels as a one-element array. The reader must pass an array of the same
		// length, or Parcel rejects the read.
		out.writeBooleanArray(new boolean[] {enabled});
		super.writeToParcel(out, flags);
	}

	/**
	 * Lecture des informations du parcelable (normalement dans le même ordre que l'écriture).
	 * 
	 * @param in Le paquet dans lequel se trouvent les informations mémorisés.
	 */
	@Override
	protected final void readFromParcel(Parcel in)
	{
		label = in.readString();

		imageUrl = in.readString();
		direction = in.readInt();
		codeCentre = in.readString();
		// Length 1 matches the array written in writeToParcel.
		boolean[] enabledArray = new boolean[1];
		in.readBooleanArray(enabledArray);
		enabled = enabledArray[0];
		super.readFromParcel(in);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Declared here so unparceling builds a Camera rather than going through the creator inherited
	 * from EntitePonctuelle.
	 */
	public static final Parcelable.Creator	CREATOR	= new CameraCreator();

	// -------------------------------------------------------------------------------------------
	// Endparcelable
	// -------------------------------------------------------------------------------------------

	public final String getLabel()
	{
		return label;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	public final void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public final String getImageUrl()
	{
		return imageUrl;
	}

	public final int getDirection()
	{
		return direction;
	}

	/**
	 * Indique la direction visée.
	 * 
	 * @param direction La direction de la caméra.
	 */
	public final void setDirection(int direction)
	{
		this.direction = direction;
	}

	public final void setCodeCentre(String codeCentre)
	{
		this.codeCentre = codeCentre;
	}

	public final String getCodeCentre()
	{
		return codeCentre;
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}
}
