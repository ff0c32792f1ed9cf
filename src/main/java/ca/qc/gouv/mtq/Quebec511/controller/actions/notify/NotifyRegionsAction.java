/*
 * Controller that opens the region notification screen: it asks its NotifyHost for the current
 * Activity and starts NotificationRegionsActivity from it.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.notify;

import android.app.Activity;
import android.content.Intent;

import ca.qc.gouv.mtq.Quebec511.controller.BaseController;
import ca.qc.gouv.mtq.Quebec511.vue.carte.notification.NotificationRegionsActivity;

public final class NotifyRegionsAction extends BaseController {
  private boolean paused = false;
  private final NotifyHost host;
  
  public NotifyRegionsAction(NotifyHost notifyHost) {
    host = notifyHost;
  }
  
  public final void openRegionNotifications() {
    // The host must return a live Activity, because a null one makes the next line throw
    // NullPointerException.
    Activity activity = host.getActivity();
    activity.startActivity(new Intent(activity, NotificationRegionsActivity.class));
  }
  
  
}
