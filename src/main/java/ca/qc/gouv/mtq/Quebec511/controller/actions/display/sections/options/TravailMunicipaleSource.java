package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.options;

/**
 * Declares no methods, so any class can serve as a TravailMunicipaleSource.
 */
public interface TravailMunicipaleSource {
  
}
