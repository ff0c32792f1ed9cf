package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.news;

/**
 * Holds the NewsSource given at construction; the reference never changes.
 */
public final class NewsHolder {
  private final NewsSource source;
  
  public NewsHolder(NewsSource newsSource) {
    source = newsSource;
  }
}
