package ca.qc.gouv.mtq.Quebec511.controller.partial.settings;

/**
 * Host of the settings partial controller.
 * 
 */

public interface SettingsHost {

}
