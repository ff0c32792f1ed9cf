/*
 * Asks the notification screen's presenter to open region notifications when the regions field is
 * tapped.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.view.MotionEvent;
import android.view.View;

final class RegionsTouchListener implements View.OnTouchListener {

    final NotificationActivity activity;

    RegionsTouchListener(NotificationActivity notificationactivity)
    {
        activity = notificationactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Only ACTION_UP counts, so refresh runs once per tap. Returning true consumes every touch
        // event.
        if(motionevent.getAction() == MotionEvent.ACTION_UP) {
            // The presenter is read from the activity at each tap, so it must be set before the
            // first touch arrives.
            activity.presenter.openRegionNotifications();
        }
        return true;
    }
}
