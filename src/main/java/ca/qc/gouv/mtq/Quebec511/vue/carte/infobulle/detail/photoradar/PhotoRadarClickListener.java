/*
 * Opens the URL stored in the clicked view's tag through the activity's infoPopup, so the link is
 * whatever loadData last put on the source button.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.photoradar;

import android.view.View;

final class PhotoRadarClickListener implements View.OnClickListener {
	final PhotoRadarActivity activity;

	PhotoRadarClickListener(PhotoRadarActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String url = (String) view.getTag();
		activity.infoPopup.open(url, view);
	}
}
