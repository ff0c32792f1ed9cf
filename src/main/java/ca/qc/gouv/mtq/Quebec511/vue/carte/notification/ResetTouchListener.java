/*
 * Touch handler on NotificationActivity that opens a dialog asking whether to reset the
 * notification settings. The dialog's buttons are wired to ResetConfirmListener and
 * ResetCancelListener.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import ca.qc.gouv.mtq.Quebec511.R;

final class ResetTouchListener implements android.view.View.OnTouchListener {

	final NotificationActivity activity;

	ResetTouchListener(NotificationActivity notificationactivity) {
		activity = notificationactivity;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		// Only the finger lift opens the dialog, so one tap gives one dialog.
		if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			(new AlertDialog.Builder(
					activity.context))
					.setMessage(R.string.MenuNotification_Reinitialisation)
					.setPositiveButton(
							R.string.MenuNotification_Reinitialiser,
							new ResetConfirmListener(this))
							.setNegativeButton(
									R.string.MenuNotification_Annuler,
									new ResetCancelListener(this)).show();
		}

		// Returning true consumes down, move and up events alike.
		return true;
	}
}
