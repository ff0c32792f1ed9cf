/*
 * Loads SegmentStatut entries from text lines into the map taken from the database, keyed by field
 * 2. A '+' line creates an entry or overwrites the label, image URL and status of an existing one;
 * other lines leave the map as it was.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.segment;

import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentStatut;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.HashMap;

public final class SegmentStatutLoader extends LineCommand {
    private final BaseDonnees database;
    private final HashMap statuts;

    public SegmentStatutLoader(BaseDonnees database) {
        this.database = database;
        minArgs = 6;
        statuts = this.database.getSegmentStatuts();
    }

	public final void parseLine(final String source) {
        try {
            parseFields(source);
            SegmentStatut statut;

            try {
                if (fields[0].charAt(0) == '+') {
                    // Fields 3, 4 and 5 map to the label, image URL and status on both paths;
                    // field 1 is never read.
                    if (statuts.containsKey(fields[2])) {
                        statut = (SegmentStatut) statuts.get(fields[2]);
                        statut.setLabel(fields[3]);
                        statut.setImageUrl(fields[4]);
                        statut.setStatus(fields[5]);
                    } else {
                        statuts.put(fields[2], new SegmentStatut(
                                fields[2], fields[3], fields[4], fields[5]));
                    }
                } else if (fields[0].charAt(0) == '-') {
                    // on ne fait rien...
                }
            } catch (final Exception e) {
				// The wrapped message is the original exception's text followed by the raw line in
				// pre tags.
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
