package ca.qc.gouv.mtq.Quebec511.controller.actions.export;

/**
 * Holds the ExportSource given at construction; the reference never changes.
 */
public final class ExportHolder {
  private final ExportSource source;
  
  public ExportHolder(ExportSource exportSource) {
    source = exportSource;
  }
}
