/*
 * Wraps a single AlertsSource, fixed when the holder is constructed.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.alerts;

public final class AlertsHolder {
  private final AlertsSource source;
  
  public AlertsHolder(AlertsSource alertsSource) {
    source = alertsSource;
  }
}
