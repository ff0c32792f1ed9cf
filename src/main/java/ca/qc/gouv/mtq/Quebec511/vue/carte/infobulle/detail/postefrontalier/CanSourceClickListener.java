/*
 * Opens the Canadian source link, which is the URL that PosteFrontalierActivity.loadData stored in
 * the button's tag from the lookup under "D".
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.postefrontalier;

import android.view.View;

final class CanSourceClickListener implements View.OnClickListener {
	final PosteFrontalierActivity activity;

	CanSourceClickListener(PosteFrontalierActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String url = (String) view.getTag();
		activity.infoPopup.open(url, view);
	}
}
