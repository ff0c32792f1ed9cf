/*
 * Wraps one StationMeteoSource, set once by the constructor and kept in a final field with no
 * checks.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.menus;

/**
 * Holds the StationMeteoSource given at construction; the reference never changes.
 */
public final class StationMeteoHolder {
  private final StationMeteoSource source;
  
  public StationMeteoHolder(StationMeteoSource stationMeteoSource) {
    source = stationMeteoSource;
  }
}
