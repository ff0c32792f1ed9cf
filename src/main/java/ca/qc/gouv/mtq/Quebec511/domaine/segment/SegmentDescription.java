/*
 * Stores a segment description in its own field and also passes code, name and description to
 * DescriptionPolyline. The field goes into a Parcel ahead of the superclass fields.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.segment;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.util.DescriptionPolyline;

public class SegmentDescription extends DescriptionPolyline implements Parcelable{
	
	/**
	 * Set by the three-argument constructor, which also passes description to the superclass, or
	 * from a parcel.
	 */
	private String description = null;
	
	public SegmentDescription(String code, String name, String description) {
		super(code, name, description);
		this.description = description;
	}

	/**
	 * Here the superclass state comes only from its readFromParcel, which runs after this class
	 * reads description, so the field order must match writeToParcel.
	 */
	public SegmentDescription(Parcel in) {
		readFromParcel(in);
	}
	
	public static final Parcelable.Creator CREATOR = new SegmentDescriptionCreator();
	
	protected final void readFromParcel(Parcel in) {		
		description =in.readString();
		super.readFromParcel(in);
	}


	//getters et setters
	public final String getDescription() {
		return description;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(description);
		super.writeToParcel(out, arg1);
	}

}
