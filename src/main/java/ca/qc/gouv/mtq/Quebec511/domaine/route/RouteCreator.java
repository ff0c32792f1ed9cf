/*
 * Rebuilds Routes from a Parcel through the Parcel constructor, and makes Route arrays of a
 * requested size, filled with nulls.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.route;

import android.os.Parcel;
import android.os.Parcelable;

final class RouteCreator implements Parcelable.Creator {
	
	public Object createFromParcel(Parcel in) {
		return new Route(in);
	}

	public Object[] newArray(int size) {
		return new Route[size];
	}
}
