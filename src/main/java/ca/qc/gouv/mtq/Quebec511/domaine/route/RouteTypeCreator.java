/*
 * Rebuilds RouteTypes from a Parcel through the Parcel constructor, and makes RouteType arrays of
 * a requested size, filled with nulls.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.route;

import android.os.Parcel;
import android.os.Parcelable;

final class RouteTypeCreator implements Parcelable.Creator {
	
	public Object createFromParcel(Parcel in) {
		return new RouteType(in);
	}

	public Object[] newArray(int size) {
		return new RouteType[size];
	}
}
