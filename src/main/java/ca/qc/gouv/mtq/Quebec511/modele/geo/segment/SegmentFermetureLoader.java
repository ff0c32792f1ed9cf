/*
 * Loads SegmentFermeture entries, keyed by field 2, into the map taken from the database;
 * SegmentLoader looks closures up through find. A '+' line creates an entry from fields 2 and 3 or
 * relabels an existing one, and other lines change nothing.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.segment;

import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentFermeture;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.HashMap;

public final class SegmentFermetureLoader extends LineCommand {
    private final BaseDonnees database;
    private final HashMap fermetures;

    public SegmentFermetureLoader(final BaseDonnees database) {
        this.database = database;

        this.minArgs = 6;

        this.fermetures = database.getSegmentFermetures();
    }

    /**
     * Returns null when no closure has that key, and SegmentLoader rejects that through
     * requireNonNull.
     */
    public final SegmentFermeture find(final String key) {
        return (SegmentFermeture) fermetures.get(key);
    }

	public final void parseLine(final String source) {
        try {
            parseFields(source);
            SegmentFermeture fermeture;

            try {
                if (fields[0].charAt(0) == '+') {
                    // Only the label changes on an update. Fields 1, 4 and 5 are never read,
                    // though minArgs is 6.
                    if (fermetures.containsKey(fields[2])) {
                        fermeture = (SegmentFermeture) fermetures.get(fields[2]);
                        fermeture.setLabel(fields[3]);
                    } else {
                        fermetures.put(fields[2], new SegmentFermeture(
                                fields[2], fields[3]));
                    }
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
