package ca.qc.gouv.mtq.Quebec511.controller.actions.session;

/**
 * Declares no methods, so any class can serve as a MessageSource.
 */
public interface MessageSource {
}
