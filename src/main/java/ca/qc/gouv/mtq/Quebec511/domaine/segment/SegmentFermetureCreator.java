/*
 * Rebuilds SegmentFermeture objects from a Parcel through their Parcel constructor, and makes
 * arrays of that type of a requested size, filled with nulls.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.segment;

import android.os.Parcel;
import android.os.Parcelable;

final class SegmentFermetureCreator implements Parcelable.Creator {
	
	public Object createFromParcel(Parcel in) {
		return new SegmentFermeture(in);
	}

	public Object[] newArray(int size) {
		return new SegmentFermeture[size];
	}
}
