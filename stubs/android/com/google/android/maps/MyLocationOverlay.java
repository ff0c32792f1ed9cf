// Stand-in for the Google Maps Android API v1 add-on (not served by any registry): follows the device location through the LocationManager and marks it on the map.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.List;

public class MyLocationOverlay extends Overlay implements LocationListener {

	private final MapView mapView;
	private final LocationManager locationManager;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private Location lastFix;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.mapView = mapView;
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.radius = 6 * context.getResources().getDisplayMetrics().density;
		paint.setColor(0xFF1E64F0);
	}

	/** Asks the GPS and network providers that the device has for fixes; false when it has neither. */
	public boolean enableMyLocation() {
		boolean registered = false;
		List<String> providers = locationManager.getAllProviders();
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (providers.contains(provider)) {
				locationManager.requestLocationUpdates(provider, 1000L, 0f, this);
				registered = true;
			}
		}
		return registered;
	}

	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		lastFix = location;
		mapView.postInvalidate();
	}

	/** A dot at the last fix. */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Only a dot of fixed radius is drawn, while the add-on's overlay may also draw an
		// accuracy circle around the fix.
		if (shadow || lastFix == null) {
			return;
		}
		GeoPoint point = new GeoPoint((int) Math.round(lastFix.getLatitude() * 1e6), (int) Math.round(lastFix.getLongitude() * 1e6));
		Point pixel = mapView.getProjection().toPixels(point, null);
		canvas.drawCircle(pixel.x, pixel.y, radius, paint);
	}
}
