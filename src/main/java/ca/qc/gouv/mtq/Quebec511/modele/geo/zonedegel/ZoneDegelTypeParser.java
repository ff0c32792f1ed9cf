/*
 * Stores ZoneDegelType entries from '+' lines in the BaseDonnees type map, keyed by field 2, with
 * the label from field 3 and the image URL from field 4. An existing entry is updated in place.
 * findType reads the same map, which is how ZoneDegelParser resolves the type of each zone.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.zonedegel;

import ca.qc.gouv.mtq.Quebec511.domaine.zonedegel.ZoneDegelType;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.HashMap;

import lombok.SneakyThrows;

public final class ZoneDegelTypeParser extends LineCommand {
	private final BaseDonnees database;
	private final HashMap zoneDegelTypes;

	public ZoneDegelTypeParser(final BaseDonnees databaseParam) {
		database = databaseParam;
		minArgs = 6;
		zoneDegelTypes = databaseParam.getZoneDegelTypesMap();
	}

	/**
	 * Returns null for an id not yet stored; ZoneDegelParser then fails that zone line.
	 */
	public final ZoneDegelType findType(final String idParam) {
		return (ZoneDegelType) zoneDegelTypes.get(idParam);
	}

	@SneakyThrows
	public final void parseLine(final String lineParam) {
		parseFields(lineParam);
		try {
			// Only '+' lines change anything, and no '*' purge exists for types, so this parser
			// never removes a type.
			if (fields[0].charAt(0) == '+')
				if (zoneDegelTypes.containsKey(fields[2])) {
					ZoneDegelType type = (ZoneDegelType) zoneDegelTypes.get(fields[2]);
					type.setLabel(fields[3]);
					type.setImageUrl(fields[4]);
				} else {
					ZoneDegelType zt = new ZoneDegelType(fields[2], fields[3], fields[4]);
					zoneDegelTypes.put(fields[2], zt);
				}
		} catch (Exception e) {
			throw new Exception(e + "*** ligne=<pre>" + lineParam + "</pre>");
		}
	}
}
