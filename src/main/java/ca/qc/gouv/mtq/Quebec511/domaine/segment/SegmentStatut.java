/*
 * Adds a status string to the code, name and image kept by ImageSysteme. They travel through a
 * Parcel with status first, then the superclass fields.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.segment;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.ImageSysteme;

public class SegmentStatut extends ImageSysteme implements Parcelable {

	private String status; // Le code du statut

	public SegmentStatut(String code, String name, String image, String status) {
		super(code, name, image);
		setStatus(status);
	}
	
	public SegmentStatut(Parcel in) {
		readFromParcel(in);
	}
	
	public static final Parcelable.Creator CREATOR = new SegmentStatutCreator();
	
	/**
	 * The Parcel constructor calls this method, and because it is final this version is the one
	 * that runs. It must read status before the inherited fields to mirror writeToParcel.
	 */
	@Override
	protected final void readFromParcel(Parcel in) {
		setStatus(in.readString());
		super.readFromParcel(in);
	}
	
	//getters et setters	
	public final void setStatus(String status) {
		this.status = status;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(status);
		super.writeToParcel(out, arg1);
	}

}
