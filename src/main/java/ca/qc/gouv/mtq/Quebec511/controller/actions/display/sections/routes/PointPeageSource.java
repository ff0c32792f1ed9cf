package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.routes;

/**
 * Declares no methods, so any class can serve as a PointPeageSource.
 */
public interface PointPeageSource {
}
