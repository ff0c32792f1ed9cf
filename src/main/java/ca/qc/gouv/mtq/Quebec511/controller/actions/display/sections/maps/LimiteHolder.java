/*
 * Stores the LimiteSource passed to its constructor in a final field, without any check or copy.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.maps;

/**
 * Holds the LimiteSource given at construction; the reference never changes.
 */
public final class LimiteHolder {
  private final LimiteSource source;
  
  public LimiteHolder(LimiteSource limiteSource) {
    source = limiteSource;
  }
}
