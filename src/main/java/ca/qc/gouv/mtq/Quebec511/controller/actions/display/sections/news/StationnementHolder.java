/*
 * Wraps a single StationnementSource: the constructor stores it unchecked, and the final field
 * never changes after that.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.news;

/**
 * Holds the StationnementSource given at construction; the reference never changes.
 */
public final class StationnementHolder {
  private final StationnementSource source;
  
  public StationnementHolder(StationnementSource stationnementSource) {
    source = stationnementSource;
  }
}
