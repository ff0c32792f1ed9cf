/*
 * Touch handler for the web ad's close icon. Every touch event hides the web ad container and
 * returns true to consume the event, as Back does in CarteActivity.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class WebAdCloseListener implements View.OnTouchListener {

	final CarteActivity activity;
	final RelativeLayout layout;

	WebAdCloseListener(CarteActivity pActivity, RelativeLayout pLayout) {
		this.activity = pActivity;
		this.layout = pLayout;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		layout.setVisibility(View.GONE);
		return true;
	}

}
