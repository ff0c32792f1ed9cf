/*
 * Mirrors the warnings checkbox into the app-wide setting. It is guarded by the activity's
 * ignoreChanges flag, like the other checkbox listeners of this screen.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.widget.CompoundButton;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

/**
 * Writes the notifications-enabled setting from the checkbox, except while the activity sets
 * ignoreChanges during programmatic updates.
 */
final class WarningsCheckListener
    implements CompoundButton.OnCheckedChangeListener
{

    final NotificationActivity activity;

    WarningsCheckListener(NotificationActivity notificationactivity)
    {
        activity = notificationactivity;
    }

	public final void onCheckedChanged(CompoundButton checkbox, boolean flag)
	{
		if (!activity.ignoreChanges)
		{
		    // Only user-driven changes reach the stored setting.
		    GlobalApplication.setNotifyWarnings(flag);
		}
	}
}
