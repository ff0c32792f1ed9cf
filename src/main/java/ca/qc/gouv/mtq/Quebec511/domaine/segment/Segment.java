/*
 * Models a linear map segment on top of the EntiteLineraire fields. It adds pavement, closure,
 * visibility and region codes, a visible flag, a comment and an open flag. SegmentCreator rebuilds
 * a segment from a Parcel through readFromParcel, which must mirror writeToParcel field for field.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.segment;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntiteLineraire;

/**
 * Parcel layout is codeChaussee, codeFermeture, codeVisibilite, codeRegion, visible, comment,
 * open, then the EntiteLineraire fields.
 */
public class Segment extends EntiteLineraire implements Parcelable {

	private String codeChaussee;
	private String codeFermeture;
	private String codeVisibilite;
	private String codeRegion;
	/**
	 * Has no accessor here. Only a Parcel sets it, and writeToParcel passes it on.
	 */
	private boolean visible;
	private String comment;
	private boolean open;
	
	/**
	 * codeFermeture stays null until its setter or a parcel sets it. comment stays null and visible
	 * stays false unless read from a parcel.
	 */
	public Segment(String codeChaussee, String codeVisibilite, String codeRegion, String code,	int latitude,	int longitude, boolean open) {
		super(code, latitude, longitude);
		this.codeChaussee = codeChaussee;
		this.codeFermeture = null;
		this.codeVisibilite = codeVisibilite;
		this.codeRegion = codeRegion;
		this.open = open;
	}
	
	public Segment(Parcel in) {
		readFromParcel(in);
	}
	
	protected final void readFromParcel(Parcel in){
		setCodeChaussee(in.readString());
		setCodeFermeture(in.readString());
		setCodeVisibilite(in.readString());
		setCodeRegion(in.readString());
		// Each flag travels as a one-element boolean array, so the array given to readBooleanArray
		// must have length one to match what writeToParcel wrote.
		boolean[] bValeur = new boolean[1];
		in.readBooleanArray(bValeur);
		visible = bValeur[0];
		comment = in.readString();
		// The open flag gets its own one-element array and is read after comment, just as
		// writeToParcel writes it after comment.
		bValeur = new boolean[1];
		in.readBooleanArray(bValeur);
		setOpen(bValeur[0]);
		// The superclass fields come last, after both flags, matching the end of writeToParcel.
		super.readFromParcel(in);
	}
	
	public static final Parcelable.Creator CREATOR = new SegmentCreator();
	
	public final void setOpen(boolean open) {
		this.open = open;
	}
	
	public final void setCodeChaussee(String codeChaussee) {
		this.codeChaussee = codeChaussee;
	}
	
	public final void setCodeFermeture(String codeFermeture) {
		this.codeFermeture = codeFermeture;
	}
	
	public final void setCodeVisibilite(String codeVisibilite) {
		this.codeVisibilite = codeVisibilite;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public final void setCodeRegion(String codeRegion) {
		this.codeRegion = codeRegion;
	}
	
	public final String getCodeChaussee() {
		return codeChaussee;
	}
	
	public final String getCodeFermeture(){		
		return codeFermeture;		
	}	
	
	public final String getCodeVisibilite(){		
		return codeVisibilite;		
	}	
	
	public final String getComment(){		
		return comment;		
	}	
	
	public final boolean isOpen(){		
		return open;		
	}
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(getCodeChaussee());
		out.writeString(getCodeFermeture());
		out.writeString(getCodeVisibilite());
		out.writeString(codeRegion);
		// Wraps visible in a one-element array; readFromParcel unwraps it with an array of the
		// same length.
		boolean[] bValeur = new boolean[1];
		bValeur[0] = visible;
		out.writeBooleanArray(bValeur);
		out.writeString(getComment());
		bValeur = new boolean[1];
		bValeur[0] = open;
		out.writeBooleanArray(bValeur);
		
		super.writeToParcel(out, arg1);
	}
}
