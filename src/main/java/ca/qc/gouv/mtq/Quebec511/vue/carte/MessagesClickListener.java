/*
 * Passes clicks on the messages button to the map activity's presenter.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.view.View;

final class MessagesClickListener implements View.OnClickListener {

	final CarteActivity activity;
	
	MessagesClickListener(CarteActivity pActivity) {
		this.activity = pActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.controller.showMessages();
	}

}
