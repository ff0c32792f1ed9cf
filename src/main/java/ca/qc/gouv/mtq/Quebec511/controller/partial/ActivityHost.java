package ca.qc.gouv.mtq.Quebec511.controller.partial;

import android.app.Activity;

import ca.qc.gouv.mtq.Quebec511.controller.worker.WorkerHost;

/**
 * Interface commune pour la communication entre le controller et l'activity.
 */
public interface ActivityHost {

    void finishActivities(WorkerHost worker);

    /**
     * Presenters use this to start activities and inflate menus, so it must not return null.
     */
    Activity getActivity();

    void refreshDisplay();

    void displayPublicite();
}
