/*
 * Loads ferry statuses from '+' lines into the BaseDonnees status map, keyed by field 2. An
 * existing entry gets its label and status updated in place, and lines with other markers are
 * ignored. findStatut reads that same map, and TraversierParser uses it to resolve each ferry's
 * status id.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.traversier;

import ca.qc.gouv.mtq.Quebec511.domaine.traversier.TraversierStatut;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.HashMap;

import lombok.SneakyThrows;

public final class TraversierStatutParser extends LineCommand {
	private final BaseDonnees database;
	private final HashMap statuts;

	public TraversierStatutParser(final BaseDonnees databaseParam) {
		database = databaseParam;
		minArgs = 6;
		statuts = databaseParam.getTraversierStatuts();
	}

	/**
	 * Returns null for an id not loaded yet; TraversierParser then fails that ferry line.
	 */
	public final TraversierStatut findStatut(final String idParam) {
		return (TraversierStatut) statuts.get(idParam);
	}

	@SneakyThrows
	public final void parseLine(final String lineParam) {
		parseFields(lineParam);
		try {
			// Field 4 is not used; fields 2, 3 and 5 supply the id, the label and the status.
			if (fields[0].charAt(0) == '+')
				if (statuts.containsKey(fields[2])) {
					TraversierStatut statut = (TraversierStatut) statuts.get(fields[2]);
					statut.setLabel(fields[3]);
					statut.setStatut(fields[5]);
				} else {
					TraversierStatut statut = new TraversierStatut(fields[2], fields[3], fields[5]);
					statuts.put(fields[2], statut);
				}
		} catch (Exception e) {
			throw new Exception(e + "*** ligne=<pre>" + lineParam + "</pre>");
		}
	}
}
