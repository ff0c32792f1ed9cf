package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.photos;

/**
 * Declares no methods, so any class can serve as a TraversierSource.
 */
public interface TraversierSource {
}
