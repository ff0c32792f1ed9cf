/*
 * Gives the worker the Activity in which the map is started.
 */
package ca.qc.gouv.mtq.Quebec511.controller.worker;

import android.app.Activity;

public interface WorkerHost {
  Activity getActivity();
}
