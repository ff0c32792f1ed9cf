/*
 * Holds one LookupSource, fixed at construction, and provides two static lookups into the
 * application-wide reference maps. One returns a LienURL by link name and the other a
 * PhotoRadarType by name, and each reads the shared instance anew on every call.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.lookup;

import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.domaine.photoradar.PhotoRadarType;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;

public final class LookupHolder {
  private final LookupSource source;
  
  public static LienURL lookupLienUrl(String linkName) {
    return (LienURL) GlobalApplication.getInstance().getReferenceMap(ReferenceType.LIENURL).get(linkName);
  }
  
  /**
   * Casts the entry taken from the PHOTO_RADAR_TYPE map, so a value of any other type throws
   * ClassCastException.
   */
  public static PhotoRadarType lookupPhotoRadarType(String name) {
    return (PhotoRadarType) GlobalApplication.getInstance().getReferenceMap(ReferenceType.PHOTO_RADAR_TYPE).get(name);
  }
 
  public LookupHolder(LookupSource lookupSource) {
    source = lookupSource;
  }
}
