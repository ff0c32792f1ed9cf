/*
 * Wraps one TravailMunicipaleSource; the constructor stores the given reference, null or not, in a
 * final field that never changes.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.options;

/**
 * Holds the TravailMunicipaleSource given at construction; the reference never changes.
 */
public final class TravailMunicipaleHolder {
  private final TravailMunicipaleSource source;
  
  public TravailMunicipaleHolder(TravailMunicipaleSource travailMunicipaleSource) {
    source = travailMunicipaleSource;
  }
}
