/*
 * Touch handler for the image ad's close icon. Any touch event hides the ad container, and
 * returning true keeps the event from going any further.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class ImageAdCloseListener implements View.OnTouchListener {

	final CarteActivity activity;
	final RelativeLayout layout;

	ImageAdCloseListener(CarteActivity pActivity, RelativeLayout pLayout) {
		this.activity = pActivity;
		this.layout = pLayout;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		layout.setVisibility(View.GONE);
		return true;
	}

}
