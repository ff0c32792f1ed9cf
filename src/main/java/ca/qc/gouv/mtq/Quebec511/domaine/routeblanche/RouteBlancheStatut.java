/*
 * Adds a status string to the code and name kept by CodeSysteme. All three travel through a Parcel
 * with status first, then the superclass fields.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.routeblanche;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.CodeSysteme;

public class RouteBlancheStatut extends CodeSysteme implements Parcelable {

	private String status; // Le code du statut
	
	public RouteBlancheStatut(String code, String name, String status) {
		super(code, name);
		setStatus(status);
	}
	
	public RouteBlancheStatut(Parcel in) {
		readFromParcel(in);
	}
	
	public static final Parcelable.Creator CREATOR = new RouteBlancheStatutCreator();
	
	/**
	 * Reads status before the inherited fields because writeToParcel writes it first. Swapping the
	 * order on either side would shift every value read.
	 */
	protected final void readFromParcel(Parcel in) {
		setStatus(in.readString());
		super.readFromParcel(in);
	}	

	public int describeContents() {
		return 0;
	}
	
	//getters et setters	
	public final String getStatus() {
		return status;
	}	
	
	public final void setStatus(String status) {
		this.status = status;
	}
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(status);
		super.writeToParcel(out, arg1);
	}
	
}
