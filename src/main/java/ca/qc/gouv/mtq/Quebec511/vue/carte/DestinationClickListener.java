/*
 * Opens the destination chooser built by CarteActivity.setupViews each time its button is clicked.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.view.View;

final class DestinationClickListener implements View.OnClickListener {

	final CarteActivity activity;
	
	DestinationClickListener(CarteActivity pActivity) {
		this.activity = pActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.destinationDialog.show();
	}

}
