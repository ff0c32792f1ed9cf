/*
 * Keeps one PointPeageSource, received at construction without checks, in a final field that never
 * changes.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.routes;

/**
 * Holds the PointPeageSource given at construction; the reference never changes.
 */
public final class PointPeageHolder {
  private final PointPeageSource source;
  
  public PointPeageHolder(PointPeageSource pointPeageSource) {
    source = pointPeageSource;
  }
}
