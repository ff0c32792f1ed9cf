package ca.qc.gouv.mtq.Quebec511.modele.labels;

import java.util.Hashtable;

/**
 * Labels pour les types d'objets, par code de type.
 */
public interface TypeLabels {
	/**
	 * Keys are boxed Character codes, so a lookup with a String key finds nothing.
	 */
	public static final Hashtable LABELS = new TypeLabelTable();
}
