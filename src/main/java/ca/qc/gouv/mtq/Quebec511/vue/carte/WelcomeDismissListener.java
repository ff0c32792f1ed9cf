/*
 * Closes the welcome dialog and clears the first-activation flag that showWelcomeDialog checks
 * before opening it again on later creates or configuration changes.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.app.Dialog;
import android.view.View;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

final class WelcomeDismissListener implements View.OnClickListener {
	final CarteActivity activity;
	final Dialog dialog;

	WelcomeDismissListener(CarteActivity pActivity, Dialog pDialog) {
		this.activity = pActivity;
		this.dialog = pDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		GlobalApplication.getInstance().setFirstActivation(false);
	}
}
