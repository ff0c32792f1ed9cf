/*
 * Applies feed lines to the ZoneDegel map of a BaseDonnees. A '+' line looks up a ZoneDegelType
 * through a ZoneDegelTypeParser that shares the same type map. It then either updates the zone's
 * start date, end date and type in place, or inserts a new ZoneDegel. A '*' line keeps only the
 * listed ids, so type lines must be parsed before zone lines.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.zonedegel;

import ca.qc.gouv.mtq.Quebec511.domaine.zonedegel.ZoneDegel;
import ca.qc.gouv.mtq.Quebec511.domaine.zonedegel.ZoneDegelType;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import lombok.SneakyThrows;

public final class ZoneDegelParser extends LineCommand {
	private final BaseDonnees database;
	private final HashMap zoneDegels;

	public ZoneDegelParser(final BaseDonnees databaseParam) {
		database = databaseParam;
		minArgs = 4;
		zoneDegels = databaseParam.getZoneDegels();
	}

	@SneakyThrows
	public final void parseLine(final String lineParam) {
		parseFields(lineParam);
		try {
			ZoneDegelType zoneDegelType;
			if (fields[0].charAt(0) == '+') {
				String typeId = fields[1];
				// Field 1 serves both as the type id and as the zone's key, so each zone is stored
				// under the id of its own type. An unknown id ends in an exception that is
				// rethrown with the line.
				zoneDegelType = (ZoneDegelType) requireNonNull(new ZoneDegelTypeParser(database).findType(typeId));
				if (zoneDegels.containsKey(fields[1])) {
					ZoneDegel zoneDegel = (ZoneDegel) zoneDegels.get(fields[1]);
					zoneDegel.setStartDate(fields[2]);
					zoneDegel.setEndDate(fields[3]);
					zoneDegel.setTypeId(zoneDegelType.getCode());
				} else {
					ZoneDegel zd = new ZoneDegel(fields[2], fields[3], fields[1], zoneDegelType.getCode());
					zoneDegels.put(fields[1], zd);
				}
			} else if (fields[0].charAt(0) == '*') {
				// '*' lists the ids to keep; every other zone is removed
				ArrayList ids = new ArrayList();
				ArrayList absents = new ArrayList();
				ids.addAll(Arrays.asList(fields).subList(1, fields.length));
				// Ids are collected before any removal so the map is not changed while its values
				// are iterated. Zones are matched by getId, whereas ferries and villages are
				// matched by name.
				for (ZoneDegel zoneDegel : (Collection<ZoneDegel>) zoneDegels.values()) {
					if (!ids.contains(zoneDegel.getId())) {
						absents.add(zoneDegel.getId());
					}
				}

				for (String id : (ArrayList<String>) absents) {
					zoneDegels.remove(id);
				}
			}
		} catch (Exception e) {
			// Wraps any failure, such as a missing field, with the original exception and the
			// offending line inside pre tags.
			throw new Exception(e + "*** ligne=<pre>" + lineParam + "</pre>");
		}
	}
}
