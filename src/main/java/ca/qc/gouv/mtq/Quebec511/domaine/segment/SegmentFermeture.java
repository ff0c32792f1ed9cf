/*
 * A closure code with only the code and name of CodeSysteme. It adds no fields, so its Parcel form
 * is exactly the superclass's: it is read here and written by the inherited writeToParcel.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.segment;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.CodeSysteme;

public class SegmentFermeture extends CodeSysteme implements Parcelable {

	public SegmentFermeture(String code, String name) {
		super(code, name);
	}
	
	public SegmentFermeture(Parcel in) {
		super.readFromParcel(in);
	}
	
	public static final Parcelable.Creator CREATOR = new SegmentFermetureCreator();
	
	
	@Override
	protected final void readFromParcel(Parcel in) {
		super.readFromParcel(in);	
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
