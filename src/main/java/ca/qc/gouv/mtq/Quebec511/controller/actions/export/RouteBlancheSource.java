package ca.qc.gouv.mtq.Quebec511.controller.actions.export;

/**
 * Declares no methods, so any class can serve as a RouteBlancheSource.
 */
public interface RouteBlancheSource {
}
