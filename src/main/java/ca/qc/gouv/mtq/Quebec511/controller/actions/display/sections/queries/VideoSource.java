package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.queries;

/**
 * Declares no methods, so any class can serve as a VideoSource.
 */
public interface VideoSource {
}
