/*
 * Passes taps on the warning banner to the presenter; updateButtons shows the banner only when it
 * counts warnings.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.view.View;

final class WarningBannerClickListener implements View.OnClickListener {

	final CarteActivity activity;
	
	WarningBannerClickListener(CarteActivity pActivity) {
		this.activity = pActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.controller.showAvertissement();
	}

}
