/*
 * Merges station lines into the gares map held by BaseDonnees, keyed by the second field. For each
 * '+' line it splits two star-separated lists and requires them to have the same length. It then
 * converts a longitude,latitude pair into microdegree integers. Finally it either updates the
 * existing Gare through its setters or inserts a new one; other lines are ignored.
 */
package ca.qc.gouv.mtq.Quebec511.modele.gare;

import ca.qc.gouv.mtq.Quebec511.domaine.gare.Gare;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * decode les gares
 *
 */
public final class GareParser extends LineCommand {
    private final BaseDonnees baseDonnees;
    private final HashMap gares;

    public GareParser(BaseDonnees baseDonnees) {
        this.baseDonnees = baseDonnees;
        minArgs = 11;
        gares = baseDonnees.getGares();
    }

    public final void traiterLigne(String ligne) throws Exception {
        parseFields(ligne);

        try {
            if (fields[0].charAt(0) == '+') {

                String date = fields[8];
                String description = fields[9];
                String description2 = fields[10];

                // Split with limit -1 keeps trailing empty entries, so a*b* gives three items.
                // This count must match the trains list below.
                String [] cars = fields[4].split("\\*", -1);
                ArrayList cars2 = new ArrayList();
                Collections.addAll(cars2, cars);

                String [] trains = fields[11].split("\\*", -1);
                ArrayList trains2 = new ArrayList();
                Collections.addAll(trains2, trains);

                // vérifier que l'info des trains et des cars sont bien alignées
                if (cars.length != trains.length) {
                    // Thrown before the map is touched, so a mismatched line leaves any existing
                    // gare unchanged. The catch below appends the raw line.
                    throw new Exception("gare : ");
                }

                //gestionnaire de coordonnees
                String [] coordonnees = fields[3].split(",", -1);
                // Coordinates arrive as longitude,latitude, so index 1 is the latitude. After
                // scaling by 1E6 and truncating, -71.25,46.5 gives latitude 46500000 and longitude
                // -71250000.
                final int latitude = (int) (Double.parseDouble(coordonnees[1]) * 1E6f);
                final int longitude  = (int) (Double.parseDouble(coordonnees[0]) * 1E6f);

                if (gares.containsKey(fields[1]) == true) {

                    Gare gare = (Gare) gares.get(fields[1]);
                    gare.setAddress(fields[2]);
                    gare.setXCoordinate(latitude);
                    gare.setYCoordinate(longitude);
                    gare.setType(fields[5]);
                    gare.setAdresse(fields[6]);
                    gare.setHoraire(date);
                    gare.setPrix(description);
                    gare.setRestriction(description2);
                    // Trains feed setServices and cars feed setPlatforms. The constructor below
                    // receives cars2 before fields[7] and trains2 after it.
                    gare.setServices(trains2);
                    gare.setPlatforms(cars2);
                    gare.setLabel(fields[7]);

                } else {

                    gares.put(fields[1],
                            new Gare(fields[1], fields[2],
                                    latitude, longitude,
                                    fields[5],
                                    fields[6], date, description, description2,
                                    cars2,
                                    fields[7],
                                    trains2));
                }
            }
        } catch (Exception exception) {
            throw new Exception(exception + "*** ligne=<pre>" + ligne + "</pre>");
        }

    }
}
