/*
 * Loads RouteBlancheStatut entries from text lines into the map taken from the database, keyed by
 * field 2. Only lines whose first field starts with '+' are acted on; every other line is ignored.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.routeblanche;

import ca.qc.gouv.mtq.Quebec511.domaine.routeblanche.RouteBlancheStatut;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.HashMap;

public final class RouteBlancheStatutLoader extends LineCommand {
    private final BaseDonnees database;
    private final HashMap statuts;
    
    public RouteBlancheStatutLoader(final BaseDonnees database) {
        this.database = database;

        this.minArgs = 6;

        this.statuts = database.getRouteBlancheStatuts();
    }

    public final void parseLine(final String source) {
        try {
            parseFields(source);
            try {
                if (fields[0].charAt(0) == '+') {
                    // An existing status keeps its code and gets field 3 as its label and field 5
                    // as its status. Fields 1 and 4 are never read.
                    if (statuts.containsKey(fields[2])) {
                        ((RouteBlancheStatut)statuts.get(fields[2]))
                                .setLabel(fields[3]);
                        ((RouteBlancheStatut)statuts.get(fields[2]))
                                .setStatus(fields[5]);
                    } else {
                        statuts.put(fields[2], new RouteBlancheStatut(
                                fields[2], fields[3], fields[5]));
                    }
                }
            } catch (final Exception e) {
                // Wraps any failure with the raw line appended to its message, and the outer catch
                // then rethrows it unchecked.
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
