package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.menus;

/**
 * Declares no methods, so any class can serve as a StationMeteoSource.
 */
public interface StationMeteoSource {
}
