/*
 * Turns text lines into RouteBlanche entries in the map taken from the database at construction. A
 * line whose first field starts with '+' creates the entry under field 1, or updates the one
 * already there. Lines starting with '-', or with any other character, change nothing. Field 6
 * holds 'longitude,latitude', and both values are stored as whole millionths of a degree.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.routeblanche;

import ca.qc.gouv.mtq.Quebec511.domaine.routeblanche.RouteBlanche;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.HashMap;

public final class RouteBlancheLoader extends LineCommand {
    private final BaseDonnees database;
    private final HashMap routes;
    
    public RouteBlancheLoader(final BaseDonnees database) {
        this.database = database;

        this.minArgs = 7;

        this.routes = database.getRoutesBlanches();
    }

	public final void parseLine(final String source) {
        try {
            parseFields(source);
            RouteBlanche route;
            String code, name;
            String[] coords;
            int lat, lon;
            try {
                if (fields[0].charAt(0) == '+') {
                    code = fields[1];
                    name = fields[5];
                    coords = fields[6].split(",", -1);
                    // Field 6 is longitude first, so "-71.5,46.25" gives lat 46250000 and lon
                    // -71500000. The cast truncates toward zero, and a field with fewer than two
                    // parts throws.
                    lat = (int) (Double.parseDouble(coords[1]) * 1000000.0);
                    lon = (int) (Double.parseDouble(coords[0]) * 1000000.0);

                    if (routes.containsKey(code)) {
                        route = (RouteBlanche)routes.get(code);
                        route.setLabel(name);
                        route.setLatitude(lat);
                        route.setLongitude(lon);
                    } else {
                        routes.put(code, route = new RouteBlanche(code, name, lat, lon));
                    }
                    // Fields 2 to 4 are set on both paths, so an update overwrites them too.
                    route.setRouteName(fields[2]);
                    route.setNumber(fields[3]);
                    route.setArea(fields[4]);
                } else if (fields[0].charAt(0) == '-') {
                    // on ne fait rien...
                }
            } catch (final Exception e) {
			    throw new Exception(e + "*** ligne=<pre>" + source + "</pre>");
            }
        } catch (final Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
