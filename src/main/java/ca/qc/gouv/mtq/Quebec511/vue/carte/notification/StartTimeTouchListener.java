/*
 * Opens dialog 1 of the notification settings screen when the start-time field is tapped.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.view.MotionEvent;
import android.view.View;

final class StartTimeTouchListener
    implements android.view.View.OnTouchListener
{

    /**
     * The activity supplies showDialog, and its dialog ids decide what 1 opens.
     */
    final NotificationActivity activity;

    StartTimeTouchListener(NotificationActivity notificationactivity)
    {
    	activity = notificationactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Only ACTION_UP counts, so dialog 1 opens once per tap. Returning true consumes every
        // touch event.
        if(motionevent.getAction() == MotionEvent.ACTION_UP)
            activity.showDialog(1);
        return true;
    }
}
