/*
 * Builds a new list from the database's regions without the "99999" region and sorts it by name
 * with a French collator.
 */
package ca.qc.gouv.mtq.Quebec511.modele.region;

import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

/**
 * Retourne une copie des régions trié.
 * Les régions de code 99999 sont retirées et ne sont pas retournées.
 * 
 */
public final class RegionSorter {

	public static ArrayList getSortedRegions(BaseDonnees donnees) {
		ArrayList list = new ArrayList();
		
		for (Iterator iter = donnees.getRegions().values().iterator(); iter.hasNext();) {
			Region region = (Region) iter.next();
			// The "99999" code is also treated as a wildcard region by PubliciteSelector, so it is
			// never offered in the sorted list.
			if (region.getCode().equals("99999")) {
				continue;
			}
			
			list.add(region);
		}
		
		// With a French collator, accented names sort by their letters, so "Île" goes near "I" and
		// not after "Z".
		Collator col = Collator.getInstance(new Locale("fr"));
		Collections.sort(list, new RegionComparator(col));
		
		return list;
	}
}
