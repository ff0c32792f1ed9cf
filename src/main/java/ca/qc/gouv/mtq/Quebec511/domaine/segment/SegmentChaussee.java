/*
 * Adds a pavement string and a list of lane strings to the code and name kept by CodeSysteme. They
 * travel through a Parcel as lanes, pavement, then the superclass fields.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.segment;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.CodeSysteme;

import java.util.ArrayList;

public class SegmentChaussee extends CodeSysteme implements Parcelable {

	private String pavement;
	/**
	 * The list is non-null for the Parcel constructor, which fills it. The four-argument
	 * constructor and setLanes replace it with the caller's own list.
	 */
	private ArrayList lanes = new ArrayList();
	
	public SegmentChaussee(String code, String name, String pavement, ArrayList lanes) {
		super(code, name);
		this.lanes = lanes;
		this.pavement = pavement;		
	}
	
	public SegmentChaussee(Parcel in) {
		readFromParcel(in);
	}
	
	public static final Parcelable.Creator CREATOR = new SegmentChausseeCreator();
	
	protected final void readFromParcel(Parcel in) {		
		in.readStringList(lanes);
		setPavement(in.readString());
		super.readFromParcel(in);
	}
	
	/**
	 * Returns the live list, so a caller's changes reach writeToParcel.
	 */
	public final ArrayList getLanes() {
		return lanes;
	}
	

	public int describeContents() {
		return 0;
	}
	
	//getters et setters
	
	public final void setPavement(String pavement) {
		this.pavement = pavement;
	}
	
	public final void setLanes(ArrayList lanes) {
		this.lanes = lanes;
	}
	
	public final String getPavement() {
		return pavement;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {		
		out.writeStringList(lanes);
		out.writeString(pavement);
		super.writeToParcel(out, arg1);
	}
}
