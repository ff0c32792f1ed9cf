/*
 * Wraps a VillageSource and offers a static lookup of LienURL references from the application-wide
 * reference map, which needs no instance.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.regions;

import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;

/**
 * Holds its VillageSource; the static helper below needs no instance.
 */
public final class VillageHolder {
  private final VillageSource source;
  
  /**
   * Returns the LIENURL reference stored under linkName, cast to LienURL.
   */
  public static LienURL lookupLienUrl(String linkName) {
    // The cast is checked only at run time, so an entry stored under LIENURL that is not a LienURL
    // throws ClassCastException here, while a null result passes through unchanged.
    return (LienURL) GlobalApplication.getInstance().getReferenceMap(ReferenceType.LIENURL).get(linkName);
  }
   
  public VillageHolder(VillageSource villageSource) {
    source = villageSource;
  }
}
