/*
 * Adds a visibility string and a list of group strings to the code and name kept by CodeSysteme.
 * This class has no setters for them, so they come only from a constructor or a Parcel. The Parcel
 * order is groups, visibility, then the superclass fields.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.segment;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.CodeSysteme;

import java.util.ArrayList;

public class SegmentVisibilite extends CodeSysteme implements Parcelable {

	private String visibility; 
	/**
	 * The list is non-null before the Parcel constructor fills it. The four-argument constructor
	 * replaces it with the caller's own list.
	 */
	private ArrayList groups = new ArrayList();
	
	public SegmentVisibilite(String code, String name, String visibility, ArrayList groups) {
		super(code, name);
		this.groups = groups;
		this.visibility = visibility;		
	}
	
	public SegmentVisibilite(Parcel in) {
		readFromParcel(in);
	}
	
	public static final Parcelable.Creator CREATOR = new SegmentVisibiliteCreator();
	
	protected final void readFromParcel(Parcel in) {		
		in.readStringList(groups);
		visibility = in.readString();
		super.readFromParcel(in);
	}
	
	public final ArrayList getGroups() {
		return groups;
	}
	

	public int describeContents() {
		return 0;
	}
	
	//getters
	
	public final String getVisibility() {
		return visibility;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {		
		out.writeStringList(groups);
		out.writeString(visibility);
		super.writeToParcel(out, arg1);
	}
}
