/*
 * When a station button is clicked, opens the link held in its tag through the activity's current
 * linkOpener.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.gare;

import android.view.View;

final class GareClickListener implements View.OnClickListener {
	final GareActivity activity;
	
	GareClickListener(final GareActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.linkOpener.open((String)v.getTag(), v);
	}

}
