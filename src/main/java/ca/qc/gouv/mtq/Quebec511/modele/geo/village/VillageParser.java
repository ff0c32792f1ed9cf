/*
 * Applies village feed lines to the village map of a BaseDonnees. A '+' line resolves a halte type
 * through HalteTypeLoader, turns a dash-separated list of service ids into their codes, and reads
 * a required position. It then updates the village stored under field 1 in place or inserts a new
 * one. A '*' line drops every village whose name is not listed after the marker. The types and
 * services a line refers to must already be loaded when it arrives.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.village;

import ca.qc.gouv.mtq.Quebec511.domaine.halte.HalteService;
import ca.qc.gouv.mtq.Quebec511.domaine.halte.HalteType;
import ca.qc.gouv.mtq.Quebec511.domaine.village.Village;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.halte.HalteServiceLoader;
import ca.qc.gouv.mtq.Quebec511.modele.halte.HalteTypeLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import lombok.SneakyThrows;

public final class VillageParser extends LineCommand {
	/**
	 * State of the last '+' line. services gets a new list on each such line, so a stored village
	 * never shares its list with a later line.
	 */
	private HalteType halteType;
	private ArrayList services;
	private final BaseDonnees database;
	private final HashMap villages;
	private int latitude;
	private int longitude;

	public VillageParser(final BaseDonnees databaseParam) {
		halteType = null;
		services = null;
		database = databaseParam;
		minArgs = 8;
		villages = databaseParam.getVillages();
	}

	// '*' lists the ids to keep; every other village is removed
	private void purgeAbsentVillages() {
		ArrayList valeurs = new ArrayList();
		ArrayList supprimes = new ArrayList();
		valeurs.addAll(Arrays.asList(fields).subList(1, fields.length));
		for (Village v : (Collection<Village>) villages.values()) {
			if (!valeurs.contains(v.getName())) {
				supprimes.add(v.getName());
			}
		}

		for (String nom : (ArrayList<String>) supprimes) {
			villages.remove(nom);
		}

	}

	@SneakyThrows
	public final void parseLine(final String lineParam) {
		parseFields(lineParam);
		try {
			if (fields[0].charAt(0) == '+') {
				String typeId = fields[3];
				halteType = (HalteType) requireNonNull(new HalteTypeLoader(database).findType(typeId));
				// For example, a field 4 of "3-7" leads to two service lookups and a list of two
				// codes. An empty field 4 leaves the list empty.
				services = new ArrayList();
				if (!fields[4].contentEquals("")) {
					String[] serviceIds = fields[4].split("-", -1);
					int i = 0;
					for (int j = serviceIds.length; i < j; i++) {
						String serviceId = serviceIds[i];
						HalteService service = (HalteService) requireNonNull(new HalteServiceLoader(database).findService(serviceId));
						services.add(service.getCode());
					}

				}
				// "latitude,longitude", kept as millionths of a degree
				String[] coords = fields[5].split(",", -1);
				longitude = (int) (Double.parseDouble(coords[1]) * 1000000D);
				latitude = (int) (Double.parseDouble(coords[0]) * 1000000D);
			}
			if (fields[0].charAt(0) == '+') {
				if (villages.containsKey(fields[1])) {
					Village village = (Village) villages.get(fields[1]);
					village.setTypeCode(halteType.getCode());
					village.setLines(services);
					village.setXCoordinate(longitude);
					village.setYCoordinate(latitude);
					// On update the label is cleared, and the address, town link and services page
					// are taken from fields 2, 6 and 7.
					village.clearLabel();
					village.setAddress(fields[2]);
					village.setLienVille(fields[6]);
					village.setPageServices(fields[7]);
				} else {
					// The map key is fields[1], while fields[6] is passed as the town link.
					Village v = new Village(fields[6], fields[7], services, halteType.getCode(), fields[1], fields[2],
							longitude, latitude);
					villages.put(fields[1], v);
				}
			} else if (fields[0].charAt(0) == '*')
				purgeAbsentVillages();
		} catch (Exception e) {
			throw new Exception(e + "*** ligne=<pre>" + lineParam + "</pre>");
		}
	}
}
