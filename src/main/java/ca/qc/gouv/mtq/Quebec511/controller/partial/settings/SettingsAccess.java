/*
 * Reads and writes boolean flags by key on the GlobalApplication singleton through two static
 * methods, so callers need no SettingsAccess instance.
 */
package ca.qc.gouv.mtq.Quebec511.controller.partial.settings;

import ca.qc.gouv.mtq.Quebec511.controller.BaseController;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

/**
 * Partial controller giving access to the boolean settings.
 */
public final class SettingsAccess extends BaseController {

    private final SettingsHost host;

    private boolean flag = false;

    public SettingsAccess(SettingsHost h) {
        host = h;
    }

    /**
     * Key and default value are both passed unchanged to getFlag on the current application
     * instance.
     */
    public static boolean getSetting(String key, boolean def) {
        GlobalApplication ga = GlobalApplication.getInstance();
        return ga.getFlag(key, def);
    }

    public static void setSetting(String key, boolean val) {
        GlobalApplication ga = GlobalApplication.getInstance();
        ga.setFlag(key, val);
    }

}
