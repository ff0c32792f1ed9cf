/*
 * Applies one text line at a time to the parking map that BaseDonnees returns, keyed by the second
 * field. Only lines whose first field starts with '+' have any effect. Such a line parses the
 * "latitude,longitude" field into integer micro-degrees, then updates the existing entry in place
 * or inserts a new one. This loader never removes entries.
 */
package ca.qc.gouv.mtq.Quebec511.modele.c.stationnement;

import ca.qc.gouv.mtq.Quebec511.domaine.stationnement.Stationnement;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.HashMap;

public final class StationnementLoader extends LineCommand
{
    private final BaseDonnees database;
    private final HashMap stations;

    public StationnementLoader(BaseDonnees database)
    {
        this.database = database;
        this.minArgs = 9;
        this.stations =  database.getStationnements();
    }

    public final void load(final String line)
    {
        try {
            parseFields(line);
            try {
                if (fields[0].charAt(0) == '+') {  // '+' adds or updates an entry
                    final String schedule = fields[5];
                    final String price = fields[6];
                    final String restriction = fields[7];
                    // Unlike in the weather loader, an empty position is not accepted.
                    // "46.5,-71.25" gives latitude 46500000 and longitude -71250000, while an
                    // empty or comma-less value throws and rejects the line before the map
                    // changes.
                    String[] coordinates = fields[3].split(",", -1);
                    int longitude = (int) (Double.parseDouble(coordinates[1]) * 1e6);
                    int latitude = (int) (Double.parseDouble(coordinates[0]) * 1e6);
                    if (stations.containsKey(fields[1])) {
                        Stationnement station = (Stationnement) stations.get(fields[1]);
                        station.setAddress(fields[2]);
                        station.setXCoordinate(longitude);
                        station.setYCoordinate(latitude);
                        station.setType(fields[4]);
                        station.setAdresse(fields[8]);
                        station.setHoraire(schedule);
                        station.setPrix(price);
                        station.setRestriction(restriction);
                    }
                    else {
                        // The constructor order differs from the field order: id, fields[2],
                        // longitude, latitude, type, fields[8], then schedule, price and
                        // restriction.
                        stations.put(fields[1], new Stationnement(fields[1], fields[2], longitude, latitude, fields[4], fields[8], schedule, price, restriction));
                    }
                }
            }
            catch(Exception exception) {
                throw new Exception(exception + "*** ligne=<pre>" + line + "</pre>");
            }
        }
        catch(Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }
}
