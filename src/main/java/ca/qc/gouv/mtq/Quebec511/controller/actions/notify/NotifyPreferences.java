/*
 * Static helpers that pass region subscription changes and road subscription queries straight to
 * the shared GlobalApplication instance. An instance only keeps a PreferencesSource given at
 * construction and an enabled flag that starts false.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.notify;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

public final class NotifyPreferences {
  private boolean enabled = false;
  private final PreferencesSource source;
   
  /**
   * Nothing is checked here, so a duplicate or unknown region is passed on exactly as given.
   */
  public static void removeRegion(String region) {
    GlobalApplication.getInstance().removeRegion(region);
  }
  
  /**
   * True when notifications for the given road of the region are subscribed.
   */
  public static boolean isRoadSubscribed(String region, String routeName) {
    return GlobalApplication.getInstance().isRoadSubscribed(region, routeName);
  }
  
  public static void addRegion(String region) {
    GlobalApplication.getInstance().addRegion(region);
  }
  
  public NotifyPreferences(PreferencesSource preferencesSource) {
    source = preferencesSource;
  }
}
