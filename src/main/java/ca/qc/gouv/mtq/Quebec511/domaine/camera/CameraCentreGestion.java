/*
 * Makes a code-and-description pair from CodeSysteme parcelable, rebuilding instances from a
 * parcel through the creator held in CREATOR.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.camera;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.CodeSysteme;

/**
 * Une caméra relève d'un centre de gestion.
 * 
 */
public class CameraCentreGestion extends CodeSysteme implements Parcelable
{
	// -------------------------------------------------------------------------------------------
	// Parcelable
	// -------------------------------------------------------------------------------------------

	/**
	 * Construction standard.
	 */
	public CameraCentreGestion(String code, String description)
	{
		super(code, description);
	}

	/**
	 * Constructeur typique
	 * 
	 * @param in La donnée à restaurer.
	 */
	public CameraCentreGestion(Parcel in)
	{
		// Reads only what CodeSysteme reads; this class adds no fields, so the inherited
		// writeToParcel and this read must stay in step.
		super.readFromParcel(in);
	}

	/**
	 * Only delegates, but being final it keeps subclasses from changing the read order.
	 */
	@Override
	protected final void readFromParcel(Parcel in)
	{
		super.readFromParcel(in);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Android looks up this static field to unparcel instances.
	 */
	public static final Parcelable.Creator	CREATOR	= new CameraCentreGestionCreator();

	// -------------------------------------------------------------------------------------------
	// EndParcelable
	// -------------------------------------------------------------------------------------------

}
