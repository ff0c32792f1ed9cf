/*
 * Opens the current toll point's getAdresse() value through the activity's infoPopup, passing the
 * clicked view along with it.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.pointpeage;

import android.view.View;

final class PointPeageClickListener implements View.OnClickListener {
	final PointPeageActivity activity;

	PointPeageClickListener(PointPeageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.infoPopup.open(activity.pointPeage.getAdresse(), view);
	}
}
