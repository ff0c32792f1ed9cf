package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.maps;

/**
 * Declares no methods, so any class can serve as a LimiteSource.
 */
public interface LimiteSource {
}
