/*
 * Opens the bridge's getNom() value through the activity's infoPopup when the footer info button
 * is pressed.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.pont;

import android.view.View;

final class PontClickListener implements View.OnClickListener {
	final PontActivity activity;

	PontClickListener(PontActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.infoPopup.open(activity.pont.getNom(), view);
	}
}
