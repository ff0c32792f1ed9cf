/*
 * Marker interface with no methods, so any class may implement it.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.alerts;

public interface AlertsSource {
}
