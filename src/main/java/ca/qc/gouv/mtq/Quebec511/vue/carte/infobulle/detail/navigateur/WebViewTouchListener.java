/*
 * On a press or release, gives focus to the touched view if it lacks it. It returns false so the
 * WebView still processes the touch itself.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.navigateur;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener implements View.OnTouchListener {
	final NavigateurWeb web;
	
	WebViewTouchListener(NavigateurWeb web) {
		this.web = web;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
				if (!v.hasFocus()) {
					v.requestFocus();
				}
				break;
		}
		
		return false;
	}
}
