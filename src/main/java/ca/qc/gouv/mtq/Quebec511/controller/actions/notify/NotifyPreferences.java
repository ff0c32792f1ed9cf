package ca.qc.gouv.mtq.Quebec511.controller.actions.notify;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

/**
 * Its static helpers pass preference operations straight to the GlobalApplication singleton.
 */
public final class NotifyPreferences {
  private boolean enabled = false;
  private final PreferencesSource source;
   
  public static void clearKey(String key) {
    GlobalApplication.getInstance().removeRegion(key);
  }
  
  /**
   * True when the preference stored under key holds the given value.
   */
  public static boolean hasValue(String key, String value) {
    return GlobalApplication.getInstance().isRoadSubscribed(key, value);
  }
  
  public static void removeKey(String key) {
    GlobalApplication.getInstance().addRegion(key);
  }
  
  public NotifyPreferences(PreferencesSource preferencesSource) {
    source = preferencesSource;
  }
}
