package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.routes;

/**
 * Holds the RoutesSource given at construction; the reference never changes.
 */
public final class RoutesHolder {
  private final RoutesSource source;
  
  public RoutesHolder(RoutesSource routesSource) {
    source = routesSource;
  }
}
