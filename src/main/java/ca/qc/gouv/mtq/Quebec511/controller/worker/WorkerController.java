package ca.qc.gouv.mtq.Quebec511.controller.worker;

import ca.qc.gouv.mtq.Quebec511.controller.BaseController;
import ca.qc.gouv.mtq.Quebec511.controller.MapControllerHolder;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

public final class WorkerController extends BaseController {
  volatile boolean started = false;
  final WorkerHost host;
  private volatile Thread worker = null;
  
  public WorkerController(WorkerHost workerHost) {
    host = workerHost;
  }
  
  /**
   * The first call launches the loading thread; once that thread has finished, later calls start
   * the map directly. Calls while it runs do nothing, as the thread starts the map when it ends.
   */
  public final void start() {
    if (worker == null) {
      worker = new WorkerThread(this);
      // Called before worker.start(), so it completes before any step of the thread runs.
      GlobalApplication.getInstance().prepareLoading();
      worker.setPriority(Thread.MAX_PRIORITY);
      worker.start();
    } else if (started) {
      MapControllerHolder.getInstance().startMap(host.getActivity());
    }
  }
  
  public final boolean isStarted() {
    return started;
  }
}
