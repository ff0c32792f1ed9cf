/*
 * Supplies the Activity from which notification screens are launched.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.notify;

import android.app.Activity;

public interface NotifyHost {
  Activity getActivity();
}
