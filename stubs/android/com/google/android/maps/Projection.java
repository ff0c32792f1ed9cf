// Stand-in for the Google Maps Android API v1 add-on (not served by any registry): converts between GeoPoints and view pixels.
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {

	/** Fills out (a new Point when null) with the view pixel of the point and returns it. */
	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);
}
