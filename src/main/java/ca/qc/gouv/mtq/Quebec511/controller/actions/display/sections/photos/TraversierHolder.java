/*
 * Keeps the TraversierSource handed to its constructor in a final field; nothing validates or
 * replaces it afterwards.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.photos;

/**
 * Holds the TraversierSource given at construction; the reference never changes.
 */
public final class TraversierHolder {
  private final TraversierSource source;
  
  public TraversierHolder(TraversierSource traversierSource) {
    source = traversierSource;
  }
}
