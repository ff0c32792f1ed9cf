/*
 * Orders Region objects by name using the Collator it was given, so sorting follows that
 * collator's locale rules rather than raw character codes.
 */
package ca.qc.gouv.mtq.Quebec511.modele.region;

import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compare deux Region.
 * 
 */
final class RegionComparator implements Comparator {
	
	final Collator collator;
	
	RegionComparator(Collator collator) {
		this.collator = collator;
	}
	
	@Override
	public final int compare(Object arg0, Object arg1) {
		Region region1 = (Region) arg0;
		Region region2 = (Region) arg1;
		return collator.compare(region1.getName(), region2.getName());
	}

}
