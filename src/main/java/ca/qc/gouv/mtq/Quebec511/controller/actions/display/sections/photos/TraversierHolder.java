package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.photos;

/**
 * Holds the PhotosSource given at construction; the reference never changes.
 */
public final class PhotosHolder {
  private final PhotosSource source;
  
  public PhotosHolder(PhotosSource photosSource) {
    source = photosSource;
  }
}
