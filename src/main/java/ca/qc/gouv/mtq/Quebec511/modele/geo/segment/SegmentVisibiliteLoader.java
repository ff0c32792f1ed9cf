/*
 * Loads SegmentVisibilite entries, keyed by field 2, into the map taken from the database, and
 * serves lookups to SegmentLoader through find. A '+' line first builds a group list from field 5
 * into the items field. It then either creates an entry from fields 2 to 5 or relabels the
 * existing one. Other lines change nothing.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.segment;

import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentVisibilite;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class SegmentVisibiliteLoader extends LineCommand {
    /**
     * Holds the group list from the first '+' check until the second one uses it, and is replaced
     * on every '+' line.
     */
    private ArrayList items;
    private final BaseDonnees database;
    private final HashMap visibilites;

    public SegmentVisibiliteLoader(final BaseDonnees database) {
        this.database = database;

        minArgs = 6;

        visibilites = database.getSegmentVisibilites();
    }

    /**
     * Returns null for an unknown key, which SegmentLoader rejects through requireNonNull.
     */
    public final SegmentVisibilite find(final String key) {
        return (SegmentVisibilite) visibilites.get(key);
    }

	public final void parseLine(final String source) {
        try {
            parseFields(source);

            try {
                if (fields[0].charAt(0) == '+') {
                    // Groups are '*'-separated; trailing empty parts are dropped, and an empty
                    // field yields one empty group. Each line gets its own list.
                    items = new ArrayList();
                    String[] groups = fields[5].split("\\*");
                    Collections.addAll(items, groups);
                }

                if (fields[0].charAt(0) == '+') {
                    // An update changes only the label. The list just built and field 4 are
                    // dropped, so an existing entry keeps the groups it was created with.
                    if (visibilites.containsKey(fields[2])) {
                        ((SegmentVisibilite)visibilites.get(fields[2])).setLabel(fields[3]);
                    } else {
                        visibilites.put(fields[2], new SegmentVisibilite(
                                fields[2], fields[3], fields[4], items));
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
