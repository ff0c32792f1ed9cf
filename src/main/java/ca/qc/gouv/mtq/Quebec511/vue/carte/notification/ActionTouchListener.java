package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.view.MotionEvent;
import android.view.View;

final class ActionTouchListener implements View.OnTouchListener {

    final NotificationActivity activity;

    ActionTouchListener(NotificationActivity notificationactivity)
    {
        activity = notificationactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Action 1 is ACTION_UP, so refresh runs once per tap. Returning true consumes every touch
        // event.
        if(motionevent.getAction() == 1) {
            activity.presenter.openRegionNotifications();
        }
        return true;
    }
}
