/*
 * Picks at most one advertisement to show by random draw from the given ads, keeping only those
 * whose region codes and message categories match the user's settings. A static flag allows a
 * single pick per class lifetime, and a pick also needs more than 24 hours since the stored last
 * advertisement date. Region filtering uses the NotificationPreference, and category filtering
 * reads layer visibility through Preferences. The last advertisement date is updated only when an
 * ad is actually chosen.
 */
package ca.qc.gouv.mtq.Quebec511.modele.publicite;

import ca.qc.gouv.mtq.Quebec511.domaine.publicite.Publicite;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.notification.NotificationPreference;
import ca.qc.gouv.mtq.Quebec511.modele.preferences.Preferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * Choisit la prochaine publicité a afficher.
 * Si aucune ne peut être retenue, renvoit null;
 * 
 */
public final class PubliciteSelector {
	
	/**
	 * Private and only ever set to false in the shown code, so only the first call of
	 * choosePublicite can return an advertisement.
	 */
	private static boolean selectionAllowed;
	/**
	 * Maps each message code found on an advertisement to the map layer types it covers;
	 * filterByCategory keeps an ad if any of those layers is enabled.
	 */
	private static final HashMap categoriesByCode;
	
	//////////////////////////////////////////////////////////
	
	static {
		selectionAllowed = true;
		
		categoriesByCode = new HashMap();
		ArrayList categories;
		
		categories = new ArrayList();
		categories.add(LayerType.EVENEMENT);
		categoriesByCode.put("av", categories);
		
		categories = new ArrayList();
		categories.add(LayerType.CONDITION);
		categoriesByCode.put("cd", categories);
		
		categories = new ArrayList();
		categories.add(LayerType.CHANTIER_MAJEUR);
		categories.add(LayerType.CHANTIER_MINEUR);
		categories.add(LayerType.TRAVAIL_MINICIPALE);
		categoriesByCode.put("tr", categories);
		
		categories = new ArrayList();
		categories.add(LayerType.PONT);
		categories.add(LayerType.LIMITE_PONT_BARRE);
		categoriesByCode.put("pt", categories);
		
		categories = new ArrayList();
		categories.add(LayerType.TRAVERSIER);
		categoriesByCode.put("tm", categories);
		
		categories = new ArrayList();
		categories.add(LayerType.POINT_PEAGE);
		categoriesByCode.put("pp", categories);
		
		categories = new ArrayList();
		categories.add(LayerType.STATIONNEMENT);
		categories.add(LayerType.GARE);
		categoriesByCode.put("ma", categories);
		
		categories = new ArrayList();
		categories.add(LayerType.HALTE);
		categories.add(LayerType.VILLAGE);
		categories.add(LayerType.STATION_METEO);
		categoriesByCode.put("pi", categories);
		
		categories = new ArrayList();
		categories.add(LayerType.PHOTO_RADAR);
		categories.add(LayerType.CAMERA);
		categoriesByCode.put("su", categories);
		
		categories = new ArrayList();
		categories.add(LayerType.LIMITE_INTERDICATION);
		categories.add(LayerType.LIMITE_POIDS_CHARGES_LEGALES);
		categories.add(LayerType.LIMITE_POIDS);
		categoriesByCode.put("ca", categories);
	}
	
	//////////////////////////////////////////////////////////
	
	public static Publicite choosePublicite(Collection publicites, Preferences prefs, NotificationPreference np) {
		Publicite publicite = null;
		
		if (selectionAllowed) {
			// Cleared before the time and filter checks, so a first call that finds nothing still
			// uses up the only chance.
			selectionAllowed = false;
			
			Calendar currTime = Calendar.getInstance();
			Date now = currTime.getTime();
			currTime.setTime(prefs.getLastAdvertisementDate());
			// Example: with a last ad at 10:00 on one day, an ad can be chosen again only after
			// 10:00 the next day.
			currTime.add(Calendar.HOUR, 24);
			if (now.after(currTime.getTime())) {
				// filter by region
				
				// travail d'apres les messages
				
				ArrayList selected = new ArrayList(publicites);
				// Filters work on this copy and remove items from it, so the caller's collection
				// is left untouched.
				PubliciteSelector.filterByRegion(selected, np);
				PubliciteSelector.filterByCategory(selected, prefs);
				
				// Choose a publicite
				if (selected.size() > 0) {
					// The date is saved only when there is something to show, so an empty result
					// does not restart the 24-hour wait.
					prefs.setLastAdvertisementDate(now);
					int publiIndex = new Random().nextInt(selected.size());
					publicite = (Publicite) selected.toArray()[publiIndex];
				}
			}
		}
		
		return publicite;
	}
	
	/**
	 * Filter publicites by NotificationPreference.getRegions().
	 * Removes publicites without a region that exists in the prefs regions.
	 * 
	 * @param preferences
	 * 		Notification Preference.
	 */
	private static void filterByRegion(ArrayList publicites, NotificationPreference preferences) {
		for (Iterator it = publicites.iterator(); it.hasNext();) {
			Publicite publicite = (Publicite) it.next();
			boolean valid = false;
			// An advertisement with no image entries is not limited to any region and is always
			// kept.
			if (publicite.getImages().size() == 0) {
				valid = true;
			} else {
				ArrayList<String> images = publicite.getImages();
				for (Iterator imagesIt = images.iterator(); imagesIt.hasNext();) {
					String regionCode = (String) imagesIt.next();
					// One matching entry is enough: either a region the user follows, or the code
					// "99999" when the user follows at least one region.
					if (preferences.hasRegion(regionCode) ||
						regionCode.equals("99999") && !preferences.hasNoRegions()) {
						valid = true;
					}
				}
			}
			
			if (!valid) {
				it.remove();
			}
		}
	}
	
	private static void filterByCategory(ArrayList publicites, Preferences prefs) {
		for (Iterator it = publicites.iterator(); it.hasNext();) {
			Publicite publicite = (Publicite) it.next();
			boolean valid = false;
			// Advertisements with no message codes skip the category check and are kept.
			if (publicite.getMessages().size() == 0) {
				valid = true;
			} else {
				ArrayList<String> messages = publicite.getMessages();
				for (Iterator messagesIt = messages.iterator(); messagesIt.hasNext(); ) {
					String code = (String) messagesIt.next();
					
					// Codes missing from the map are ignored, so an ad whose codes are all unknown
					// ends up removed.
					if (!categoriesByCode.containsKey(code)) {
						continue;
					}
					
					ArrayList<LayerType> categories = (ArrayList<LayerType>) categoriesByCode.get(code);
					for (Iterator categoriesIt = categories.iterator(); categoriesIt.hasNext(); ) {
						LayerType type = (LayerType) categoriesIt.next();
						// If the user never set this layer, its own isVisible value decides.
						if (prefs.getBooleanPref(type.getKey(), type.isVisible())) {
							valid = true;
						}
					}
					
				}
			}
			
			if (!valid) {
				it.remove();
			}
		}
	}

}
