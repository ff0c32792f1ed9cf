/*
 * Opens favourites through the presenter, but only while the flag last set by updateButtons is
 * true; otherwise the click is ignored.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.view.View;

final class FavorisClickListener implements View.OnClickListener {

	final CarteActivity activity;

	FavorisClickListener(CarteActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.favorisEnabled) {
			activity.controller.showFavoris();
		}
	}

}
