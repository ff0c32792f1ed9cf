package ca.qc.gouv.mtq.Quebec511.controller.actions.export;

/**
 * Declares no methods, so any class can serve as an export source.
 */
public interface ExportSource {
}
