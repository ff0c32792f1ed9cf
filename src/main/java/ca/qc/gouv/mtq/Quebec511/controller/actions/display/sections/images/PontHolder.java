package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.images;

/**
 * Holds the ImagesSource given at construction; the reference never changes.
 */
public final class ImagesHolder {
  private final ImagesSource source;
  
  public ImagesHolder(ImagesSource imagesSource) {
    source = imagesSource;
  }
}
