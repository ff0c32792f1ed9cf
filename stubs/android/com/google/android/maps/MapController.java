// Stand-in for the Google Maps Android API v1 add-on (not served by any registry): moves and zooms its MapView.
package com.google.android.maps;

public final class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point);
	}

	/** Returns the zoom level set, kept within the levels the map has. */
	public int setZoom(int zoomLevel) {
		return mapView.zoomTo(zoomLevel);
	}

	/** No animation: the map is centred on the point at once. */
	public void animateTo(GeoPoint point) {
		mapView.moveTo(point);
	}

	/** Zooms in one level keeping the map point under the view pixel (x, y) where it is. */
	public boolean zoomInFixing(int x, int y) {
		return mapView.zoomInFixing(x, y);
	}
}
