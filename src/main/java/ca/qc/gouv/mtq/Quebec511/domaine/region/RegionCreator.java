/*
 * Rebuilds Regions from a Parcel through the Parcel constructor, and makes Region arrays of a
 * requested size, filled with nulls.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.region;

import android.os.Parcel;
import android.os.Parcelable;

final class RegionCreator implements Parcelable.Creator {
	
	public Object createFromParcel(Parcel in) {
		return new Region(in);
	}

	public Object[] newArray(int size) {
		return new Region[size];
	}
}
