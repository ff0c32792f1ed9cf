/*
 * Timer callback, run every 30 seconds on the Timer's thread, that asks the application to sync if
 * auto-update is on.
 */
package ca.qc.gouv.mtq.Quebec511.modele;

import ca.qc.gouv.mtq.Quebec511.modele.preferences.Preferences;

import java.util.TimerTask;

final class SyncTimerTask extends TimerTask {
    final GlobalApplication application;

    SyncTimerTask(GlobalApplication application) {
        super();
        this.application = application;
    }

    @Override
    public final void run() {
        // The preference is read on each tick, so turning auto-update on or off takes effect
        // without rescheduling the timer.
        if(Preferences.getInstance().isAutoUpdate()) {
            this.application.syncIfDue();
        }

    }
}
