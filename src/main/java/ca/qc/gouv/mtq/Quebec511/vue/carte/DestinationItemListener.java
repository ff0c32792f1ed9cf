/*
 * Handles a choice in the destination dialog. It looks up the item at that position in the
 * activity's adapter and asks the presenter to centre the map on it at the item's zoom level.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.content.DialogInterface;

import ca.qc.gouv.mtq.Quebec511.domaine.destination.Destination;

import com.google.android.maps.GeoPoint;

final class DestinationItemListener implements DialogInterface.OnClickListener {

	final CarteActivity activity;
	
	DestinationItemListener(CarteActivity pActivity) {
		this.activity = pActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Destination item = (Destination) activity.destinationAdapter.getItem(which);
		
		// Header rows are ignored; only the other rows move the map.
		if (!item.isHeader()) {
			GeoPoint point = new GeoPoint(item.getLatitude(), item.getLongitude());
			activity.controller.centerMap(point, item.getZoomLevel());
		}
	}

}
