package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.queries;

/**
 * Holds the QueriesSource given at construction; the reference never changes.
 */
public final class QueriesHolder {
  private final QueriesSource source;
  
  public QueriesHolder(QueriesSource queriesSource) {
    this.source = queriesSource;
  }
}
