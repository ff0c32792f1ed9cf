/*
 * Centres the map on the user's location at zoom level 15 with an animated move. If no location is
 * known yet, it shows a short toast instead.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.view.View;
import android.widget.Toast;

import ca.qc.gouv.mtq.Quebec511.R;

final class MyPositionClickListener implements View.OnClickListener {

	final CarteActivity activity;
	
	MyPositionClickListener(CarteActivity pActivity) {
		this.activity = pActivity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.mapView.getUserLocation() != null) {
			activity.mapView.getController().setZoom(15);
			activity.mapView.getController().animateTo(activity.mapView.getUserLocation());
		} else {
			Toast.makeText(v.getContext(), R.string.Main_PositionInconnue, Toast.LENGTH_SHORT).show();
		}
	}
}
