/*
 * Cancels the new-version dialog it was built with. The static flag in CarteActivity keeps the
 * dialog from reappearing in this process.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.app.Dialog;
import android.view.View;

final class NewVersionCloseListener implements View.OnClickListener {

	final CarteActivity activity;
	final Dialog dialog;

	NewVersionCloseListener(CarteActivity activity, Dialog pDialog) {
		this.activity = activity;
		this.dialog = pDialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.cancel();
	}

}
