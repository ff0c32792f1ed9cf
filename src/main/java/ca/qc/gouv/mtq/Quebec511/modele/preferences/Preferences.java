/*
 * Stores the app's settings in one private SharedPreferences file through a process-wide instance
 * that initialize must create before getInstance returns anything. Getters read straight from the
 * file, and every setter writes through one shared editor and commits at once. Favourites are kept
 * as a single string in which each region id is followed by ";". The last advertisement date is
 * stored as text in the "yyyy-MM-dd HH:mm:ss" pattern.
 */
package ca.qc.gouv.mtq.Quebec511.modele.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Préférences globales de l'application.
 * 
 */
public final class Preferences {
	
	//////////////////////////////////////////////////////////
	
	private final SharedPreferences prefs;
	/**
	 * One editor is created once and reused by every setter; each setter calls commit itself, so
	 * no value waits for a later call.
	 */
	private final SharedPreferences.Editor editor;
	private final SimpleDateFormat dateFormat;
	
	/**
	 * Stays null until initialize runs, and a second initialize replaces it with a new instance on
	 * the given context.
	 */
	private static Preferences instance;
	
	//////////////////////////////////////////////////////////
	
	private Preferences(Context context) {
		prefs = context.getSharedPreferences("quebec511.pref", Context.MODE_PRIVATE);
		editor = prefs.edit();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	//////////////////////////////////////////////////////////

	public static Preferences getInstance() {
		// Returns null if initialize has not been called yet.
		return instance;
	}

	public static void initialize(Context context) {
		Preferences.instance = new Preferences(context);
	}
	
	//////////////////////////////////////////////////////////
	
	public final int getParcelSize(String category) {
		// Each category gets its own key, and 0 means no size has been stored; UpdateManager
		// stores sizes under "geometries" and under its suffix.
		return prefs.getInt("TailleParcel_" + category, 0);
	}
	
	public final void setUpdateFrequency(int freq) {
		editor.putInt("majFrequence", freq);
		editor.commit();
	}
	
	public final void setParcelSize(String category, int size) {
		editor.putInt("TailleParcel_" + category, size);
		editor.commit();
	}
	
	public final void setLastAdvertisementDate(Date date) {
		editor.putString("DateDernierePublicite", this.dateFormat.format(date));
		editor.commit();
	}
	
	public final void setAutoUpdate(boolean autoUpdate) {
		editor.putBoolean("majAutomatique", autoUpdate);
		editor.commit();
	}
	
	public final boolean getBooleanPref(String name, boolean defaultValue) {
		return prefs.getBoolean(name, defaultValue);
	}
	
	public final String getLanguage(String defaultValue) {
		return this.prefs.getString("Langue_appQc511", defaultValue);
	}

	public final void setBooleanPref(String name, boolean enabled) {
		// Turning the EVENEMENT layer on or off also sets EVENEMENT_FERMETURE to the same value in
		// the same commit.
		if (name.equals(LayerType.EVENEMENT.getKey())) {
			editor.putBoolean(LayerType.EVENEMENT_FERMETURE.getKey(), enabled);
		}
		
		editor.putBoolean(name, enabled);
		editor.commit();
	}
	
	//////////////////////////////////////////////////////////
	
	public final boolean isAutoUpdate() {
		// Automatic update counts as on until it has been set explicitly.
		return this.prefs.getBoolean("majAutomatique", true);
	}
	
	public final int getUpdateFrequency() {
		return this.prefs.getInt("majFrequence", 0);
	}

	public final void setLanguage(String language) {
		this.editor.putString("Langue_appQc511", language);
		this.editor.commit();
	}
	
	//////////////////////////////////////////////////////////
	// Favoris
	public final ArrayList getFavorites() {
		// With "12;34;" stored, split drops the trailing empty piece and gives ["12", "34"]; with
		// no key the list is empty, but a stored empty string gives one empty entry.
		String val = this.prefs.getString("Favoris", null);
		ArrayList result = new ArrayList();
		if (val != null) {
			Collections.addAll(result, val.split(";"));
		}
		return result;
	}
	
	public final boolean isFavorite(String regionId) {
		ArrayList<String> favorites = this.getFavorites();
		return favorites.contains(regionId);
	}
	
    public final Date getLastAdvertisementDate() {
    	Date date;
    	try {
    		// The fallback date is long past, so a first check against it finds more than 24 hours
    		// gone. If parsing fails the current time is returned instead, which makes the last ad
    		// look just shown.
    		date = this.dateFormat.parse(this.prefs.getString("DateDernierePublicite", "1990-01-01 12:00:00"));
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		date = Calendar.getInstance().getTime();
    	}
    	
    	return date;
    }

	public final void addFavorite(String regionId) {
		String val = this.prefs.getString("Favoris", "");
		String newVal = regionId.concat(";");
		// Both sides get a leading ";" so ids match whole: with "12;" stored, adding "2" looks for
		// ";2;" in ";12;", finds nothing and appends "2;".
		if (!(";" + val).contains(";" + newVal)) {
			val += newVal;
			editor.putString("Favoris", val);
			editor.commit();
		}
	}
	
	public final void removeFavorite(String regionId) {
		String val = this.prefs.getString("Favoris", "");
		String valToRemove = regionId.concat(";");
		if ((";" + val).contains(";" + valToRemove)) {
			// Trace: "12;34;" without "12" becomes ";12;34;", then ";34;" after the replace, and
			// substring(1) leaves "34;".
			val = (";" + val).replace(";" + valToRemove, ";").substring(1);
			editor.putString("Favoris", val);
			editor.commit();
		}
	}
	
	public final boolean hasFavorites() {
		String val = this.prefs.getString("Favoris", null);
		// Once every favourite has been removed the stored value is "", which counts here as
		// having none.
		return val != null && val.length() > 0;
	}
	
	//////////////////////////////////////////////////////////
}
