/*
 * Runs one data sync on a background thread, guarded by the shared syncRunning flag. It checks for
 * an app update first and, if the app is not outdated, fetches notifications, rebuilds the shared
 * maps and saves the database. The flag is cleared and lastUpdate is stamped whatever the outcome,
 * and onPostExecute then calls startServices.
 */
package ca.qc.gouv.mtq.Quebec511.modele;

import android.os.AsyncTask;

import ca.qc.gouv.mtq.Quebec511.modele.envoi.ReportSender;
import ca.qc.gouv.mtq.Quebec511.modele.reseau.UpdateManager;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;

import java.util.Date;

final class SyncTask extends AsyncTask {
    final GlobalApplication application;

    private SyncTask(GlobalApplication application) {
        super();
        this.application = application;
    }

    SyncTask(GlobalApplication application, byte unused) {
        this(application);
    }

    private Boolean syncData() {
        // If a sync is already running, this call does nothing but still returns, and
        // onPostExecute still runs.
        if(!GlobalApplication.syncRunning) {
            try {
                GlobalApplication.markSyncRunning();
                UpdateManager updateManager = new UpdateManager(this.application.langue, GlobalApplication.context, GlobalApplication.baseDonnees);
                updateManager.checkAppUpdate(this.application.langue);
                System.gc();
                // Caches are rebuilt and data saved only when isAppOutdated returns false;
                // otherwise only the app update check runs.
                if(!GlobalApplicationHelper.isAppOutdated()) {
                    updateManager.fetchNotifications(this.application.langue);
                    GlobalApplication.initCaches();
                    updateManager.clearResponse();
                    // Requests garbage collection six times with 100 ms pauses, adding about half
                    // a second before the save.
                    System.gc();
                    Thread.sleep(100L);
                    System.gc();
                    Thread.sleep(100L);
                    System.gc();
                    Thread.sleep(100L);
                    System.gc();
                    Thread.sleep(100L);
                    System.gc();
                    Thread.sleep(100L);
                    System.gc();
                    GlobalApplication.baseDonneesStorage.save(GlobalApplication.baseDonnees);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ReportSender.sendReport(GlobalApplication.baseDonnees.getConfig(), e.getMessage(), this.application.langue, this.application.getVersionName());
            } finally {
                // Runs on success and on failure, so a failed sync also waits a full interval
                // before syncIfDue tries again.
                GlobalApplication.clearSyncRunning();
                GlobalApplication.lastUpdate = (new Date()).getTime();
            }
        }

        // The result is always null; onPostExecute ignores it.
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.syncData();
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.application.startServices();
    }
}
