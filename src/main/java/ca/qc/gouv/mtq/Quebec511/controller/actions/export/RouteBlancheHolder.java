/*
 * Holds the RouteBlancheSource its constructor receives in a final field; the value is not
 * validated or copied.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.export;

/**
 * Holds the RouteBlancheSource given at construction; the reference never changes.
 */
public final class RouteBlancheHolder {
  private final RouteBlancheSource source;
  
  public RouteBlancheHolder(RouteBlancheSource routeBlancheSource) {
    source = routeBlancheSource;
  }
}
