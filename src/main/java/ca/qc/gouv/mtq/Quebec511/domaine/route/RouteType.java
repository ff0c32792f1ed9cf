/*
 * A route type holds only the code, name and image it hands to ImageSysteme. Parceling uses that
 * superclass's readFromParcel and its inherited writeToParcel, and this class adds no fields.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.route;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.ImageSysteme;

public class RouteType extends ImageSysteme implements Parcelable {

	public RouteType(String code, String name, String image) {
		super(code, name, image);
	}
	
	public RouteType(Parcel in) {
		super.readFromParcel(in);
	}

	public static final Parcelable.Creator CREATOR = new RouteTypeCreator();
	
	protected final void readFromParcel(Parcel in) {
		super.readFromParcel(in);
	}

	public int describeContents() {
		return 0;
	}

}
