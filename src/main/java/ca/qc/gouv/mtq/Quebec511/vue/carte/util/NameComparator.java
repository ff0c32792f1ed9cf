/*
 * Orders transit agency objects by comparing their names with a Collator for Locale.FRENCH.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.util;

import ca.qc.gouv.mtq.Quebec511.domaine.transportcommun.OrganismeTransport;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Sorts transit agencies alphabetically by their name ("nom"), in French collation order, so
 * accents and case do not split the list.
 */
public final class NameComparator implements Comparator {

	private final String attribut;
	/**
	 * The collator is made once per comparator and reused for every comparison.
	 */
	private final Collator collator = Collator.getInstance(Locale.FRENCH);

	public NameComparator(String pAttribut) {
		this.attribut = pAttribut;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		// Both arguments are cast to OrganismeTransport, so the collection being sorted must hold
		// only those, or a ClassCastException follows.
		return collator.compare(((OrganismeTransport) object1).getName(), ((OrganismeTransport) object2).getName());
	}
}
