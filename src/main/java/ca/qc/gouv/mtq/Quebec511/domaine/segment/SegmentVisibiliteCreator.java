/*
 * Rebuilds SegmentVisibilite objects from a Parcel through their Parcel constructor, and makes
 * arrays of that type of a requested size, filled with nulls.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.segment;

import android.os.Parcel;
import android.os.Parcelable;

final class SegmentVisibiliteCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return new SegmentVisibilite(in);
	}


	@Override
	public Object[] newArray(int size) {
		return new SegmentVisibilite[size];
	}
}
