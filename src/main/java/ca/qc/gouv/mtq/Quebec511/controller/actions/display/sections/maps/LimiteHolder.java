package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.maps;

/**
 * Holds the MapsSource given at construction; the reference never changes.
 */
public final class MapsHolder {
  private final MapsSource source;
  
  public MapsHolder(MapsSource mapsSource) {
    source = mapsSource;
  }
}
