/*
 * Mirrors the general-messages checkbox into the app-wide setting through GlobalApplication. It
 * reads the activity's ignoreChanges flag on every change.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.widget.CompoundButton;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

/**
 * Writes the push-enabled setting from the checkbox, except while the activity sets ignoreChanges
 * during programmatic updates.
 */
final class GeneralMessagesCheckListener
    implements CompoundButton.OnCheckedChangeListener
{

    final NotificationActivity activity;
    
    GeneralMessagesCheckListener(NotificationActivity notificationactivity)
    {
        activity = notificationactivity;
    }


	public final void onCheckedChanged(CompoundButton checkbox, boolean flag)
	{
		// When the flag is set, the change is dropped and nothing else happens; no other state is
		// touched.
		if (!activity.ignoreChanges)
		{
            GlobalApplication.setNotifyMessages(flag);
		}
	}
}
