/*
 * Rebuilds Segment objects from a Parcel through their Parcel constructor, and makes Segment
 * arrays of a requested size, filled with nulls.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.segment;

import android.os.Parcel;
import android.os.Parcelable;

final class SegmentCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return new Segment(in);
	}


	@Override
	public Object[] newArray(int size) {
		return new Segment[size];
	}
}
