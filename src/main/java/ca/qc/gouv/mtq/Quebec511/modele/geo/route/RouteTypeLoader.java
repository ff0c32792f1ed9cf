/*
 * Keeps the route-type map held by the database current: a '+' line updates the label and image
 * URL of the type keyed by field 2, or inserts a new RouteType. Other lines change nothing, and
 * failures are rethrown unchecked with the line appended.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.route;

import ca.qc.gouv.mtq.Quebec511.domaine.route.RouteType;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.HashMap;

public final class RouteTypeLoader extends LineCommand {
    private final BaseDonnees database;
    private final HashMap routeTypes;

    public RouteTypeLoader(BaseDonnees database) {
        this.database = database;
        this.minArgs = 6;
        this.routeTypes = database.getRouteTypes();
    }

    public final void load(String line) {
        try {
            this.parseFields(line);

            try {
                // '+' line: add or update an entry
                if (this.fields[0].charAt(0) == '+') {
                    // Keyed by field 2, and field 1 is not read.
                    if (this.routeTypes.containsKey(this.fields[2])) {
                        RouteType type = (RouteType)this.routeTypes.get(this.fields[2]);
                        // An existing RouteType keeps its object, so only label and image URL
                        // change.
                        type.setLabel(this.fields[3]);
                        type.setImageUrl(this.fields[4]);
                    } else {
                        this.routeTypes.put(this.fields[2], new RouteType(this.fields[2], this.fields[3], this.fields[4]));
                    }
                }

                return;
            } catch (Exception exception) {
                // Any failure, such as an empty first field or a short line, is reported with the
                // line text attached.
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
