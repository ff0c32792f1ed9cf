/*
 * Click handler for the image ad. Each click opens the ad's image string as a URI through an
 * ACTION_VIEW intent, started from the map activity.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ca.qc.gouv.mtq.Quebec511.domaine.publicite.Publicite;

final class AdClickListener implements View.OnClickListener {

	final CarteActivity activity;
	final Publicite publicite;

	AdClickListener(CarteActivity pActivity, Publicite pPublicite) {
		this.activity = pActivity;
		this.publicite = pPublicite;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(publicite.getImage())));
	}

}
