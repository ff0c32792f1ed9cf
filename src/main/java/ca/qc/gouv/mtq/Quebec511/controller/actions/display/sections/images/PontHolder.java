/*
 * Keeps whatever PontSource its constructor receives, null included, in a final field and holds no
 * other state.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.images;

/**
 * Holds the PontSource given at construction; the reference never changes.
 */
public final class PontHolder {
  private final PontSource source;
  
  public PontHolder(PontSource pontSource) {
    source = pontSource;
  }
}
