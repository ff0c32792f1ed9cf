package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.regions;

/**
 * Declares no methods, so any class can serve as a VillageSource.
 */
public interface VillageSource {
}
