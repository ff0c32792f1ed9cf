/*
 * Mirrors the road-works checkbox into the app-wide setting, then shows or hides the region
 * controls to match. Both steps use the same activity.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.widget.CompoundButton;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

final class RoadWorksCheckListener
    implements CompoundButton.OnCheckedChangeListener
{

    final NotificationActivity activity;

    RoadWorksCheckListener(NotificationActivity notificationactivity)
    {
            activity = notificationactivity;
        }

	public final void onCheckedChanged(CompoundButton checkbox, boolean flag)
	{
		if (!activity.ignoreChanges) {
			// The setting is written only when ignoreChanges is false; the visibility call below
			// runs in both cases.
			GlobalApplication.setNotifyRoadworks(flag);
		}
		// This runs even when ignoreChanges is set, so dependent controls follow programmatic
		// changes too.
		NotificationActivity.updateRegionsVisibility(activity, flag);                
	}
}
