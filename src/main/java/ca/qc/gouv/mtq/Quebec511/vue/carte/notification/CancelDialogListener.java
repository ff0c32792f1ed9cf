/*
 * Button handler for a NotificationActivity dialog that only cancels the dialog, closing it
 * without reading or changing any setting.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.content.DialogInterface;

final class CancelDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final NotificationActivity activity;

    CancelDialogListener(NotificationActivity notificationactivity)
    {
        activity = notificationactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
