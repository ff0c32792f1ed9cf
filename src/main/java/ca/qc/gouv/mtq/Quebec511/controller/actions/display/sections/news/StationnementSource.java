package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.news;

/**
 * Declares no methods, so any class can serve as a StationnementSource.
 */
public interface StationnementSource {
}
