/*
 * Background thread that opens the application database and falls back to installing bundled data
 * if opening throws. Afterwards, through the finally block, it starts the map and marks its
 * WorkerController as started.
 */
package ca.qc.gouv.mtq.Quebec511.controller.worker;

import ca.qc.gouv.mtq.Quebec511.controller.MapControllerHolder;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

final class WorkerThread extends Thread {
  final WorkerController owner;
  
  WorkerThread(WorkerController workerController) {
    super();
    owner = workerController;
  }
  
  @Override
  public final void run() {
    try {
      GlobalApplication.getInstance().openDatabase();
    } catch (Exception e) {
        // Errors from the fallback are only printed, and the map is still started below.
        try {
          GlobalApplication.getInstance().installBundledData();
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      e.printStackTrace();
    } finally {
      MapControllerHolder.getInstance().startMap(owner.host.getActivity());
      // Set after startMap, so a later WorkerController.start call that sees true starts the map
      // directly instead of launching another thread.
      owner.started = true;
    }
  }
}
