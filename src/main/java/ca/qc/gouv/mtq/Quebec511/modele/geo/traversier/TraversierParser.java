/*
 * Applies ferry feed lines, one at a time, to the ferry map of a BaseDonnees. A '+' line resolves
 * its status through the shared status map and converts its optional position to millionths of a
 * degree. It then updates the ferry with that id in place or inserts a new one. A '*' line removes
 * every ferry whose name is not listed, and lines with any other marker change nothing. Status
 * lines therefore have to be loaded before the ferry lines that refer to them.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.traversier;

import ca.qc.gouv.mtq.Quebec511.domaine.traversier.Traversier;
import ca.qc.gouv.mtq.Quebec511.domaine.traversier.TraversierStatut;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import lombok.SneakyThrows;

public final class TraversierParser extends LineCommand {
	private final BaseDonnees database;
	private final HashMap traversiers;
	/**
	 * State of the '+' line being handled: the status is reassigned and the coordinates reset on
	 * every such line before they are used.
	 */
	private int latitude;
	private int longitude;
	private TraversierStatut statut;

	public TraversierParser(final BaseDonnees databaseParam) {
		database = databaseParam;
		minArgs = 15;
		traversiers = databaseParam.getTraversiers();
	}

	@SneakyThrows
	public final void parseLine(final String lineParam) {
		parseFields(lineParam);
		try {
			if (fields[0].charAt(0) == '+') {
				String statutId = fields[5];
				// If the status id is not in the map, the line ends in an exception, which is
				// rethrown below with the line text.
				statut = (TraversierStatut) requireNonNull(new TraversierStatutParser(database).findStatut(statutId));
				// Without a position in field 8 the ferry gets 0,0 instead of the previous line's
				// values. For example, "45.5,-73.25" gives latitude 45500000 and longitude
				// -73250000.
				longitude = 0;
				latitude = 0;
				if (!fields[8].contentEquals("")) {
					// "latitude,longitude", kept as millionths of a degree
					String[] coords = fields[8].split(",", -1);
					longitude = (int) (Double.parseDouble(coords[1]) * 1000000D);
					latitude = (int) (Double.parseDouble(coords[0]) * 1000000D);
				}
			}
			// The first check only prepares the status and position; this second check stores
			// them.
			if (fields[0].charAt(0) == '+') {
				if (traversiers.containsKey(fields[1])) {
					Traversier traversier = (Traversier) traversiers.get(fields[1]);
					traversier.setCodeStatut(statut.getCode());
					traversier.setLatitude(longitude);
					traversier.setLongitude(latitude);
					traversier.setLabel(fields[4]);
					traversier.setNom(fields[13]);
					traversier.setDestination(fields[14]);
				} else {
					Traversier traversier = new Traversier(fields[13], statut.getCode(), fields[14], fields[1], fields[4],
							longitude, latitude);
					traversiers.put(fields[1], traversier);
				}
			} else if (fields[0].charAt(0) == '*') {
				// '*' lists the ids to keep; every other ferry is removed
				ArrayList ids = new ArrayList();
				ArrayList absents = new ArrayList();
				ids.addAll(Arrays.asList(fields).subList(1, fields.length));
				// Names are collected first and removed afterwards, because removing entries while
				// iterating values() would make the iterator throw
				// ConcurrentModificationException.
				for (Traversier traversier : (Collection<Traversier>) traversiers.values()) {
					if (!ids.contains(traversier.getName())) {
						absents.add(traversier.getName());
					}
				}

				for (String id : (ArrayList<String>) absents) {
					traversiers.remove(id);
				}
			}
		} catch (Exception e) {
			// Any failure, including a missing field or an unparsable number, becomes a plain
			// Exception whose message holds the original exception and the offending line inside
			// pre tags.
			throw new Exception(e + "*** ligne=<pre>" + lineParam + "</pre>");
		}
	}
}
