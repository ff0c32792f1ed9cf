/*
 * Extends MyLocationOverlay so that, after the base handling, each location update is truncated to
 * a microdegree GeoPoint and stored in the owning CarteMapView's userLocation field, where
 * getUserLocation reads it.
 */
package ca.qc.gouv.mtq.Quebec511.modele.carte;

import android.content.Context;
import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

final class UserLocationOverlay extends MyLocationOverlay {

    final CarteMapView mapView;

    public UserLocationOverlay(CarteMapView owner, Context context, MapView view) {
        super(context, view);
        mapView = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        mapView.userLocation = new GeoPoint((int) (location.getLatitude() * 1e6),
                (int) (location.getLongitude() * 1e6));
    }
}
