package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.options;

/**
 * Holds the OptionsSource given at construction; the reference never changes.
 */
public final class OptionsHolder {
  private final OptionsSource source;
  
  public OptionsHolder(OptionsSource optionsSource) {
    source = optionsSource;
  }
}
