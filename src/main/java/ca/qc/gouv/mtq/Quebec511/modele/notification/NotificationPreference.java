/*
 * Singleton store for notification settings in the private SharedPreferences file quebec511.pref:
 * theme switches, notification period, language, registration id, and subscribed regions with
 * their roads. init must run before getInstance, which returns null until then. Each setter
 * commits at once and raises the notificationSaveServer flag. registerSettingsToServer sends every
 * setting as one query URL only while that flag is up and a registration id exists, and
 * SettingsSyncTask lowers the flag after an HTTP 200. Regions live in a lazily loaded in-memory
 * map and are persisted only by saveRegionRoads.
 */
package ca.qc.gouv.mtq.Quebec511.modele.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class NotificationPreference {

    private final SharedPreferences preferences;
    /**
     * One editor is taken at construction and shared by every writer, including SettingsSyncTask
     * on its background thread. Each write is followed by a synchronous commit.
     */
    private final SharedPreferences.Editor editor;

    private final String androidId;
    private static NotificationPreference instance;
    /**
     * Maps each region name to an ArrayList of road names, and stays null until getRegionRoads
     * first loads it. An empty list means every road of the region is subscribed.
     */
    private HashMap regionRoads;

    private NotificationPreference(Context context) {

        preferences = context.getSharedPreferences("quebec511.pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        //Save the language if it has changed
        String language = getDeviceLanguage();
        // The stored language defaults to "en", so the first construction on a device whose
        // language maps to "fr" saves "fr" and raises the sync flag.
        if (!language.equals(getNotificationLanguage())) {
            saveLanguage(language);
        }
    }

    /**
     * @return NotificationPreference, or null if not initialized
     * */
    public static NotificationPreference getInstance() {
        if (instance != null) {
            return instance;
        } else {
            System.out.println("NotificationPreference not initialized");
            return null;
        }
    }

    /**
     *  Creates the shared instance
     * */
    public static void init(Context context) {
        // Each call replaces the previous instance, dropping its cached regionRoads.
        instance = new NotificationPreference(context);
    }

    private void saveLanguage(String lang) {
        editor.putString("notificationLanguage", lang);
        editor.commit();
        setSaveToServer(true);
    }

    public final void setPeriodStart(String start) {
        editor.putString("notificationPeriodStart", start);
        editor.commit();
        setSaveToServer(true);
    }

    public final String getRegistrationId() {
        return preferences.getString("registrationId", "");
    }

    public final int getRegisteredAppVersion() {
        // Returns Integer.MIN_VALUE when saveRegistration has never stored a version.
        return preferences.getInt("registeredAppVersion", Integer.MIN_VALUE);
    }

    /**
     * Saves the registrationId together with the app version it was obtained for
     * */
    public final void saveRegistration(String registrationId, int currentVersion) {
        editor.putString("registrationId", registrationId);
        editor.putInt("registeredAppVersion", currentVersion);
        editor.commit();
        setSaveToServer(true);
    }

    public final void setPeriodEnd(String end) {
        editor.putString("notificationPeriodEnd", end);
        editor.commit();
        setSaveToServer(true);
    }

    private String getNotificationLanguage() {
        return preferences.getString("notificationLanguage", "en");
    }

    public final void setNotifyWarnings(boolean notify) {
        editor.putBoolean("notifyWarnings", notify);
        editor.commit();
        setSaveToServer(true);
    }

    public final void setNotifyMessages(boolean notify) {
        editor.putBoolean("notifyMessages", notify);
        editor.commit();
        setSaveToServer(true);
    }

    public final void setNotifyRoadworks(boolean notify) {
        editor.putBoolean("notifyRoadworks", notify);
        editor.commit();
        setSaveToServer(true);
    }

    public final boolean isNotifyWarnings() {
        return preferences.getBoolean("notifyWarnings", false);
    }

    public final boolean isNotifyMessages() {
        return preferences.getBoolean("notifyMessages", false);
    }

    public final boolean isNotifyRoadworks() {
        return preferences.getBoolean("notifyRoadworks", false);
    }

    public final boolean hasNoRegions() {
        return getRegionRoads().isEmpty();
    }

    public final String getPeriodStart() {
        // The defaults 00:00 and 23:59 cover the whole day until a period value is stored.
        return preferences.getString("notificationPeriodStart", "00:00");
    }

    public final String getPeriodEnd() {
        return preferences.getString("notificationPeriodEnd", "23:59");
    }

    public final void addRegionRoads(String region, ArrayList roadNames) {
        for (Iterator iterator = roadNames.iterator(); iterator.hasNext(); ) {
            String roadName = (String)iterator.next();
            addRegionRoad(region, roadName);
        }
    }

    public final void addRegion(String region) {
        // An existing region has its list cleared rather than replaced, which turns it back into a
        // whole-region subscription. For example, 03 with roads 20 and 40 becomes 03 with every
        // road.
        if (getRegionRoads().containsKey(region)) {
            ((ArrayList)getRegionRoads().get(region)).clear();
        } else {
            getRegionRoads().put(region, new ArrayList());
        }
    }

    public final void addRegionRoad(String region, String routeName) {
        // A new region is first created with an empty list and then given this road, so it ends up
        // limited to that road. A road already listed is not added twice.
        if (!getRegionRoads().containsKey(region)) {
            addRegion(region);
        }
        ArrayList roadNames = (ArrayList)getRegionRoads().get(region);
        if (!roadNames.contains(routeName)) {
            roadNames.add(routeName);
        }
    }

    public final void removeRegion(String region) {
        if (getRegionRoads().containsKey(region)) {
            getRegionRoads().remove(region);
        }
    }

    public final void removeRegionRoad(String region, String routeName) {
        if (getRegionRoads().containsKey(region)) {
            ArrayList roadNames = (ArrayList)getRegionRoads().get(region);
            if (roadNames.contains(routeName)) {
                roadNames.remove(routeName);
                // An empty list would mean every road, so the region goes with its last road.
                if (roadNames.isEmpty()) {
                    removeRegion(region);
                }
            }
        }
    }

    public final boolean hasRegion(String region) {
        return getRegionRoads().containsKey(region);
    }

    public final boolean isRegionEmpty(String region) {
        // Returns false both when the region is absent and when it lists roads.
        return hasRegion(region) && ((ArrayList)getRegionRoads().get(region)).isEmpty();
    }

    public final boolean isRoadSubscribed(String region, String routeName) {
        // With 03 mapped to an empty list, any road in 03 is subscribed. With 03 mapped to [20],
        // road 40 is not. Without 03 in the map, no road there is.
        return hasRegion(region) && (isRegionEmpty(region) || ((ArrayList)getRegionRoads().get(region)).contains(routeName));
    }

    /**
     * Loads selected regions and roads from preference file
     * */
    private HashMap getRegionRoads() {
        // Parses the stored string once; "03;20;40|05" gives region 03 with roads 20 and 40 and
        // region 05 with none. A repeated region keeps its last entry, and split drops trailing
        // empty pieces, so "05;" also gives no roads.
        if (regionRoads == null) {
            regionRoads = new HashMap();
            String sUsers = preferences.getString("regionRoads", null);

            //Entries are separated by '|', a region and its roads by ';'
            if (sUsers != null && !sUsers.isEmpty()) {
                String[] items = sUsers.split("\\|");
                for (int i = 0; i < items.length; i++) {
                    String[] parts = items[i].split(";");
                    String region = parts[0];
                    ArrayList roads = new ArrayList();
                    // The roads are copied into a new ArrayList because the Arrays.asList view is
                    // fixed-size, and later add calls would throw on it.
                    roads.addAll(Arrays.asList(parts).subList(1, parts.length));
                    regionRoads.put(region, roads);
                }
            }
        }
        return regionRoads;
    }

    /**
     * Saves selected regions and roads
     * */
    public final void saveRegionRoads() {
        // Rebuilds the format that getRegionRoads parses, in the map's iteration order: each
        // region is followed by ";road" for each road, and entries are joined by "|".
        StringBuilder items = new StringBuilder();
        Map.Entry entry;
        for (Iterator iterator = getRegionRoads().entrySet().iterator(); iterator.hasNext(); ) {
            entry = (Map.Entry)iterator.next();
            if (items.length() != 0) {
                items.append("|");
            }
            items.append((String)entry.getKey());
            for (Iterator routeIterator = ((ArrayList)entry.getValue()).iterator(); routeIterator.hasNext(); ) {
                items.append(";");
                items.append((String)routeIterator.next());
            }
        }
        String notificationRegion = items.toString();
        // The stored value defaults to "" here, so an empty map with nothing stored writes nothing
        // and leaves the flag untouched.
        if (!notificationRegion.equals(preferences.getString("regionRoads", ""))) {
            setSaveToServer(true);
            editor.putString("regionRoads", notificationRegion);
            editor.commit();
        }
    }

    private static String getDeviceLanguage() {
        //Supported languages: en, fr
        String lang = Locale.getDefault().getLanguage();
        // Every language other than English is treated as French, so "de" becomes "fr".
        if (!lang.equals("en")) {
            lang = "fr";
        }
        return lang;
    }

    /**
     * Sends the settings to the server when they have changed since the last
     * successful save and a registrationId is known.
     * */
    public final void registerSettingsToServer(String notificationServer) {
        try {

            // Nothing is sent until a setter has raised the flag and a non-empty registration id
            // has been saved.
            boolean b = preferences.getBoolean("notificationSaveServer", false) && !getRegistrationId().isEmpty();

            if (b && notificationServer != null && !notificationServer.isEmpty()) {
                System.out.println("------ registerSettingsToServer -----");

                StringBuilder builder = new StringBuilder();
                builder.append(notificationServer);
                builder.append("?os=android");
                builder.append("&app=").append(androidId);
                builder.append("&id=").append(getRegistrationId());
                builder.append("&v=").append(Build.VERSION.RELEASE);

                //Get device language and update preference if it has changed
                String language = getDeviceLanguage();
                // The language is checked again because the device language may have changed since
                // construction. Saving it raises the flag, which is already up on this path.
                if (!language.equals(getNotificationLanguage())) {
                    saveLanguage(language);
                }
                builder.append("&lg=").append(getNotificationLanguage());

                builder.append("&st=1");
                builder.append("&hd=").append(getPeriodStart());
                builder.append("&hf=").append(getPeriodEnd());
                builder.append("&themes=");
                // Theme codes are joined with ";", so warnings and roadworks without messages give
                // themes=A;t, and no themes give an empty value.
                String sep = "";
                if (isNotifyWarnings()) {
                    builder.append("").append("A");
                    sep = ";";
                }
                if (isNotifyMessages()) {
                    builder.append(sep).append("m");
                    sep = ";";
                }
                if (isNotifyRoadworks()) {
                    builder.append(sep).append("t");
                }

                Map.Entry entry;
                for (Iterator iterator = getRegionRoads().entrySet().iterator(); iterator.hasNext();) {
                    entry = (Map.Entry)iterator.next();
                    // Each region becomes its own parameter: 03 with roads 20 and 40 gives
                    // &rg03=;20;40;, and a whole-region subscription gives &rg03=;.
                    builder.append("&rg").append((String)entry.getKey()).append("=");
                    for (Iterator it2 = ((ArrayList)entry.getValue()).iterator(); it2.hasNext(); ) {
                        String rName = (String)it2.next();
                        builder.append(";").append(rName);
                    }
                    builder.append(";");
                }
                // The request runs off the calling thread. The flag stays up unless the server
                // answers 200, so a failed send is repeated on the next call.
                new SettingsSyncTask(this).execute(new String[]{builder.toString()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setSaveToServer(boolean save) {
        editor.putBoolean("notificationSaveServer", save);
        editor.commit();
    }

    /**
     * Resets user-controlled preferences to default values and sends them to the server.
     * */
    public final void resetSettings(String notificationServer) {
        // Each of these setters raises the sync flag, so the defaults are sent below whenever a
        // registration id and a server URL are present.
        setNotifyMessages(false);
        setNotifyRoadworks(false);
        setNotifyWarnings(false);
        setPeriodStart("00:00");
        setPeriodEnd("23:59");
        getRegionRoads().clear();
        // putString with null removes the key from the file, and the cache was cleared just above,
        // so no regions remain stored or in memory.
        editor.putString("regionRoads", null);
        editor.commit();

        registerSettingsToServer(notificationServer);
    }
}
