/*
 * Opens dialog 2 of the notification settings screen when the end-time field is tapped.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.view.MotionEvent;
import android.view.View;

final class EndTimeTouchListener
    implements android.view.View.OnTouchListener
{

    /**
     * The activity is held for the listener's life and supplies showDialog. Its dialog ids decide
     * what 2 opens.
     */
    final NotificationActivity activity;

    EndTimeTouchListener(NotificationActivity notificationactivity)
    {
        activity = notificationactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Only ACTION_UP counts, so dialog 2 opens once per tap. Returning true consumes every
        // touch event.
        if(motionevent.getAction() == MotionEvent.ACTION_UP)
            activity.showDialog(2);
        return true;
    }
}
