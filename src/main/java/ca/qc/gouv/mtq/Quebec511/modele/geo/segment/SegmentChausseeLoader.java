/*
 * Loads SegmentChaussee entries, keyed by field 2, from text lines into the map taken from the
 * database, and lets SegmentLoader resolve a segment's roadway code through find. A '+' line
 * creates or updates an entry with its label, pavement and lane list; other lines leave the map
 * unchanged.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.segment;

import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentChaussee;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class SegmentChausseeLoader extends LineCommand {
    private final BaseDonnees database;
    private final HashMap chaussees;

    public SegmentChausseeLoader(final BaseDonnees database) {
        this.database = database;

        minArgs = 6;

        chaussees = database.getSegmentChaussees();
    }

    /**
     * Returns null for an unknown key; SegmentLoader passes the result to requireNonNull.
     */
    public final SegmentChaussee find(final String key) {
        return (SegmentChaussee) chaussees.get(key);
    }

	public final void parseLine(final String source) {
        try {
            parseFields(source);
            SegmentChaussee chaussee;

            try {
                if (fields[0].charAt(0) == '+') {
                    // Lanes are '*'-separated and trailing empty parts are dropped, so "a*b**"
                    // gives [a, b].
                    String[] lanes = fields[5].split("\\*");
                    ArrayList list = new ArrayList();
                    Collections.addAll(list, lanes);

                    if (chaussees.containsKey(fields[2])) {
                        chaussee = (SegmentChaussee)chaussees.get(fields[2]);
                        chaussee.setLabel(fields[3]);
                        chaussee.setPavement(fields[4]);
                        // The update replaces the lane list with the one built from this line.
                        chaussee.setLanes(list);
                    } else {
                        chaussees.put(fields[2], new SegmentChaussee(
                                fields[2],
                                fields[3],
                                fields[4],
                                list));
                    }
                } else if (fields[0].charAt(0) == '-') {
                    // on ne fait rien...
                }
            } catch (final Exception e) {
				throw new Exception(e + "*** ligne=<pre>" + source + "</pre>");
            }
        } catch (final Throwable t) {
            // Failures from parseFields skip the inner wrapping and are rethrown here without the
            // line appended.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
