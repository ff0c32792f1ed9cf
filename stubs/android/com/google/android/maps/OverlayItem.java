// Stand-in for the Google Maps Android API v1 add-on (not served by any registry): one marker of an ItemizedOverlay.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public class OverlayItem {

	private final GeoPoint point;
	private Drawable marker;

	/**
	 * Title and snippet are dropped here, while the add-on keeps them.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	/** The marker's bounds place it around the item's pixel (see ItemizedOverlay.boundCenterBottom). */
	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	/** The marker set on this item, or null when the overlay's default marker is used. */
	public Drawable getMarker(int stateBitset) {
		return marker;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
