/*
 * Applies text lines to the route map held by the database and resolves route keys for other code.
 * A '+' line turns field 2's region codes into Region codes and derives a type code and identifier
 * from the route number in field 1. It then replaces the segments of the existing route or inserts
 * a new Route. A '*' line keeps only the listed routes. These per-line values live in fields, so
 * the first '+' block must run before the second reads them.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.route;

import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.domaine.route.Route;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.geo.region.RegionLoader;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public final class RouteLoader extends LineCommand {
    private final BaseDonnees database;
    private final HashMap routes;
    /**
     * Holds the region codes of the line being loaded and is set afresh by each '+' line before
     * use.
     */
    private ArrayList regionNames;
    private int routeNumber;
    /**
     * Reset to "U" on each '+' line before classification.
     */
    private String typeCode = "U";
    private String routeId = "";

    public RouteLoader(BaseDonnees database) {
        this.database = database;
        this.minArgs = 2;
        this.routes = database.getRoutes();
    }

    // Removes every route whose key is not listed on the current line
    private void removeUnlisted() {
        ArrayList keep = new ArrayList();
        ArrayList remove = new ArrayList();

        // Every field after the first is a route name to keep.
        keep.addAll(Arrays.asList(this.fields).subList(1, this.fields.length));

        // Two passes are needed, since removing while iterating the values would throw
        // ConcurrentModificationException.
        Iterator iterator = this.routes.values().iterator();

        while(iterator.hasNext()) {
            Object routeObj = iterator.next();
            Route route = (Route)routeObj;

            if (!keep.contains(route.getName())) {
                remove.add(route.getName());
            }
        }

        iterator = remove.iterator();

        while(iterator.hasNext()) {
            String routeName = (String)iterator.next();
            this.routes.remove(routeName);
        }
    }


    /**
     * Returns one element per key, in order, with null where no route is stored under that key.
     */
    public final ArrayList routesFor(String[] keys) {
        ArrayList list = new ArrayList(keys.length);
        String[] array = keys;
        int count = keys.length;

        for(int index = 0; index < count; ++index) {
            String key = array[index];
            list.add(this.routes.get(key));
        }

        return list;
    }

    public final void load(String line) {
        try {
            this.parseFields(line);

            try {
                if (this.fields[0].charAt(0) == '+') {
                    // "02-05" gives two codes, and an unknown code comes back null so
                    // region.getCode fails, wrapped below.
                    String[] regionCodes = this.fields[2].split("-", -1);

                    Region region;
                    // A new list for each line, so routes never share one or keep another line's codes.
                    this.regionNames = new ArrayList();

                    // The update clause runs after each body, so each fetched region's code is
                    // appended in field order.
                    for(Iterator iterator = (new RegionLoader(this.database)).regionsFor(regionCodes).iterator(); iterator.hasNext(); this.regionNames.add(region.getCode())) {
                        region = (Region)iterator.next();
                    }

                    // route type from its number: "A" for 0-99 and 400-999, "R" for 100-399, otherwise "U"
                    this.routeNumber = Integer.parseInt(this.fields[1]);
                    this.typeCode = "U";
                    // Traced: 20 gives "A", 138 gives "R", 440 gives "A", and 1500 or -1 stay "U";
                    // a non-numeric field 1 makes parseInt throw.
                    if (this.routeNumber >= 0 && this.routeNumber < 100 || this.routeNumber >= 400 && this.routeNumber < 1000) {
                        this.typeCode = "A";
                    } else if (this.routeNumber >= 100 && this.routeNumber < 400) {
                        this.typeCode = "R";
                    }

                    // This uses the field text, not the parsed number, so "020" has number 20 and
                    // id "A020".
                    this.routeId = this.typeCode + this.fields[1];
                }

                if (this.fields[0].charAt(0) == '+') {
                    // An existing route keeps its id, number and type, and only its segments
                    // change, and only when the line produced region codes.
                    if (this.routes.containsKey(this.fields[1])) {
                        Route route = (Route)this.routes.get(this.fields[1]);
                        if (this.regionNames.size() > 0) {
                            route.setSegments(this.regionNames);
                        }
                    } else {
                        // The map key is the field 1 text, while the Route receives the derived
                        // id, that text, the number and the type code.
                        this.routes.put(this.fields[1], new Route(this.routeId, this.fields[1], this.routeNumber, this.typeCode));
                        if (this.regionNames.size() > 0) {
                            ((Route)this.routes.get(this.fields[1])).setSegments(this.regionNames);
                        }
                    }
                } else if (this.fields[0].charAt(0) == '*') {
                    // '*' lines skip the first block, so regionNames and the type fields are left
                    // as they were.
                    this.removeUnlisted();
                }

                return;
            } catch (Exception exception) {
                throw new Exception(exception + "*** ligne=<pre>" + line + "</pre>");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
