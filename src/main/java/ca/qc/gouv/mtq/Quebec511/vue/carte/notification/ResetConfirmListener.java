/*
 * Reset button of the dialog that ResetTouchListener builds. It shows the default window of 00:00
 * to 23:59, unchecks the warnings, general messages and road works boxes, and calls
 * GlobalApplication.resetSettings.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.content.DialogInterface;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

final class ResetConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final ResetTouchListener listener;

    ResetConfirmListener(ResetTouchListener resettouchlistener)
    {
        listener = resettouchlistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // ignoreChanges stays true across every widget update and through resetSettings, and is
        // cleared just before the dialog closes.
        listener.activity.ignoreChanges = true;
        
        listener.activity.setTimeText(listener.activity.startTimeText, 0, 0);
        listener.activity.setTimeText(listener.activity.endTimeText, 23, 59);
        listener.activity.warningsCheckBox.setChecked(false);
        listener.activity.generalMessagesCheckBox.setChecked(false);
        listener.activity.roadWorksCheckBox.setChecked(false);
        
        GlobalApplication.resetSettings();
        
        listener.activity.ignoreChanges = false;
        dialoginterface.cancel();
    }
}
