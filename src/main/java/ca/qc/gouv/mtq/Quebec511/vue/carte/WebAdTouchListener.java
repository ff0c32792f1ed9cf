/*
 * Turns the web ad into a link: on finger down it opens the stored URL with ACTION_VIEW, but only
 * if the URL is non-null and non-empty.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

final class WebAdTouchListener implements View.OnTouchListener {

	final CarteActivity activity;
	private final String url;

	WebAdTouchListener(CarteActivity pActivity, String pUrl) {
		this.activity = pActivity;
		this.url = pUrl;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (url != null && !url.isEmpty()) {
				Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivity(urlIntent);
			}
		}
		// Returns true for every event, so the WebView never receives the touch and its page
		// cannot be scrolled or clicked.
		return true;
	}

}
