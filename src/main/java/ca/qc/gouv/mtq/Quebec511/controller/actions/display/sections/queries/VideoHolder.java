/*
 * Stores the VideoSource given to its constructor in a final field, unchecked and never
 * reassigned.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.queries;

/**
 * Holds the VideoSource given at construction; the reference never changes.
 */
public final class VideoHolder {
  private final VideoSource source;
  
  public VideoHolder(VideoSource videoSource) {
    this.source = videoSource;
  }
}
