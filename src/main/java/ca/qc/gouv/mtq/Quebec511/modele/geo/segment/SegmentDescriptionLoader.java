package ca.qc.gouv.mtq.Quebec511.modele.geo.segment;

import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentDescription;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.HashMap;

/**
 * Loads segment descriptions into the shared map, keyed by field 1 padded as the segment codes
 * are. A repeated key updates the title and description in place.
 */
public final class SegmentDescriptionLoader extends LineCommand {
    private final BaseDonnees database;
    private final HashMap descriptions;

    public SegmentDescriptionLoader(final BaseDonnees database) {
        this.database = database;

        this.minArgs = 5;

        this.descriptions = database.getSegmentDescriptions();
    }

	public final void parseLine(final String source) {
        try {
            parseFields(source);
            SegmentDescription description;

            try {
                // Only '+' lines are applied; any other prefix is read and skipped.
                if (fields[0].charAt(0) == '+') {
                    String code = SegmentLoader.padded(fields[1]);
                    if (descriptions.containsKey(code)) {
                        description = (SegmentDescription)descriptions.get(code);
                        description.setTitle(fields[2]);
                        description.setSubtitle(fields[3]);
                    } else {
                        // The key comes last in this constructor, after title and description,
                        // unlike the other segment constructors.
                        descriptions.put(code, new SegmentDescription(
                                fields[2], fields[3], fields[1]));
                    }
                } else if (fields[0].charAt(0) == '-') {
                    // on ne fait rien...
                }
            } catch (final Exception e) {
				// Carries the offending line so a failure points at its input.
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
