package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.images;

/**
 * Declares no methods, so any class can serve as a PontSource.
 */
public interface PontSource {
}
