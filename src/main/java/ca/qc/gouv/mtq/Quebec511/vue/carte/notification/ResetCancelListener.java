/*
 * Cancel button of the reset dialog that ResetTouchListener builds. It only closes the dialog and
 * leaves every setting as it was.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.content.DialogInterface;

final class ResetCancelListener implements DialogInterface.OnClickListener {

    final ResetTouchListener listener;

    ResetCancelListener(ResetTouchListener listener)
    {
        this.listener = listener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
