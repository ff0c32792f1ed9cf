/*
 * Sends the user from the map screen to the app's store listing by starting a VIEW intent on a
 * market URI that is built from the running package's name.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's page in the store, where the newer version can be installed.
 */
final class NewVersionUpdateListener implements View.OnClickListener {
	final CarteActivity activity;

	NewVersionUpdateListener(CarteActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public final void onClick(View view) {
		// The package name comes from the activity at click time, so the link always names the
		// installed app.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ activity.getPackageName())));
	}
}
