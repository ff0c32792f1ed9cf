package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.view.MotionEvent;
import android.view.View;

final class DialogOneTouchListener
    implements android.view.View.OnTouchListener
{

    final NotificationActivity activity;

    DialogOneTouchListener(NotificationActivity notificationactivity)
    {
    	activity = notificationactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Action 1 is ACTION_UP, so dialog 1 opens once per tap. Returning true consumes every
        // touch event.
        if(motionevent.getAction() == 1)
            activity.showDialog(1);
        return true;
    }
}
