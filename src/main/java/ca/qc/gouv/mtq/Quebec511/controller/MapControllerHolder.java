package ca.qc.gouv.mtq.Quebec511.controller;

import android.app.Activity;
import android.content.Intent;

import ca.qc.gouv.mtq.Quebec511.vue.carte.CarteActivity;

/**
 * Holder for the main controller.
 * - This is a singleton controller. The parameterless getter "getInstance" should be called.
 */
public final class MapControllerHolder {

    private static MapControllerHolder instance;

    /**
     * Constructor
     */
    private MapControllerHolder() {
    }

    /** Initialise le controller */
    public static void init() {
        // Each call replaces any existing instance.
        instance = new MapControllerHolder();
    }

    /**
     * Method called to start the map
     * 
     * @param activity
     *            current activity
     */
    public static void startMap(Activity activity) {
        // Pour quon ouvre qu'une fenetre a la fois.
        Intent i = new Intent(activity, CarteActivity.class);
        // SINGLE_TOP reuses a CarteActivity already on top of the task instead of stacking a
        // second copy.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(i);
    }

    /**
     * Returns null until init() has run, so init() must be called first.
     */
    public static MapControllerHolder getInstance() {
        if (instance != null) {
            return instance;
        } else {
            System.out.println("Controler non initialiser");
            return null;
        }
    }

}
