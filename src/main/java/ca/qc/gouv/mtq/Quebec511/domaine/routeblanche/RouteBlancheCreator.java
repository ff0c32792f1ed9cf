/*
 * Rebuilds RouteBlanche objects from a Parcel through their Parcel constructor, and makes
 * RouteBlanche arrays of a requested size, filled with nulls.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.routeblanche;

import android.os.Parcel;
import android.os.Parcelable;

final class RouteBlancheCreator implements Parcelable.Creator {
	
	public Object createFromParcel(Parcel in) {
		return new RouteBlanche(in);
	}

	public Object[] newArray(int size) {
		return new RouteBlanche[size];
	}
}
