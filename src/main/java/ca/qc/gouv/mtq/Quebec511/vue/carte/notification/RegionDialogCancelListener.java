/*
 * OK button of the alert that NotificationRoutesActivity shows on back when the region is on with
 * no route chosen. Cancelling the dialog leaves the user on the screen.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.content.DialogInterface;

final class RegionDialogCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final NotificationRoutesActivity activity;

	RegionDialogCancelListener(
			NotificationRoutesActivity notificationroutesactivity) {
		activity = notificationroutesactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
