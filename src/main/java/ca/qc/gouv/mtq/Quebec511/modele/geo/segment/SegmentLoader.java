/*
 * Builds or updates Segment entries in the database's segment map from 14-field lines. Each line
 * that does not start with '*' is first resolved against the roadway, visibility, closure and
 * region tables through fresh loaders over the same database, so those tables must be loaded
 * before any segment lines. The resolved parts are kept in instance fields, and the '+' branch
 * then uses them to store a segment under its padded code. A line starting with '-' still goes
 * through every lookup, so a bad reference throws even though nothing is stored.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.segment;

import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.Segment;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentChaussee;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentFermeture;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentVisibilite;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.geo.region.RegionLoader;

import java.util.HashMap;

public final class SegmentLoader extends LineCommand {

    /**
     * These fields carry each line's resolved values from the lookup block to the store block. A
     * line starting with '*' skips the lookup and, not being '+', never reads them.
     */
    private String code;
    private SegmentChaussee chaussee;
    private SegmentVisibilite visibilite;
    private SegmentFermeture fermeture;
    private Region region;
    private int lat;
    private int lon;
    private boolean etat;
    private final BaseDonnees database;
    private final HashMap segments;

    public SegmentLoader(final BaseDonnees database) {
        this.chaussee = null;
        this.visibilite = null;
        this.fermeture = null;
        this.region = null;
        this.lat = 0;
        this.lon = 0;
        this.etat = false;

        this.database = database;

        this.minArgs = 14;

        this.segments = database.getSegments();
    }

	public final void parseLine(final String source) {
        try {
            parseFields(source);
            Segment segment;

            try {
                if (fields[0].charAt(0) != '*') {
                    String key = fields[4];
                    // Field 4 names the roadway and field 5 the visibility. A key absent from its
                    // map yields null, which is handed to requireNonNull.
                    chaussee = (SegmentChaussee)
                            requireNonNull(new SegmentChausseeLoader(database).
                            find(key));

                    key = fields[5];
                    visibilite = (SegmentVisibilite)
                            requireNonNull(new SegmentVisibiliteLoader(database).find(key));

                    // An empty field 7 leaves both coordinates at 0, whatever an earlier line gave.
                    lat = 0;
                    lon = 0;
                    if (!fields[7].contentEquals("")) {
                        final String[] coords = fields[7].split(",", -1);
                        lat = (int) (Double.parseDouble(coords[1]) * 1000000.0);
                        lon = (int) (Double.parseDouble(coords[0]) * 1000000.0);
                    }

                    fermeture = null;
                    // A closure is looked up only when field 8 starts with 'F'. An empty field or
                    // any other first letter leaves fermeture null.
                    if (!fields[8].equals("") && fields[8].charAt(0) == 'F') {
                        key = fields[8];
                        fermeture = (SegmentFermeture) requireNonNull(
                                new SegmentFermetureLoader(database).find(key));
                    }

                    // Only the exact text "1" marks the segment open; "0" or "true" give false.
                    etat = fields[13].contentEquals("1");

                    key = fields[12];
                    // Field 12 is the region id. Fields 2, 3, 6, 9, 10 and 11 are never read.
                    region = (Region)requireNonNull(new RegionLoader(database).regionById(key));

                    code = padded(fields[1]);
                }

                if (fields[0].charAt(0) == '+') {
                    // The map key is the padded code, the id that the map's callout gives. An
                    // update leaves the stored code unchanged.
                    if (segments.containsKey(code)) {
                        segment = (Segment)segments.get(code);
                        segment.setCodeChaussee(chaussee.getCode());
                        segment.setCodeVisibilite(visibilite.getCode());
                        segment.setCodeRegion(region.getCode());
                        if (fermeture != null) {
                            segment.setCodeFermeture(fermeture.getCode());
                        } else {
                            // Clears any earlier closure code when the line names no closure.
                            segment.setCodeFermeture(null);
                        }
                        segment.setLatitude(lat);
                        segment.setLongitude(lon);
                        segment.setOpen(etat);
                    } else {
                        // A new segment receives a closure code afterwards, and only when one was
                        // resolved.
                        segments.put(code, segment = new Segment(
                                chaussee.getCode(),
                                visibilite.getCode(),
                                region.getCode(),
                                code,
                                lat, lon, etat));
                        if (fermeture != null) {
                            segment.setCodeFermeture(fermeture.getCode());
                        }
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

    // Codes shorter than three characters are left-padded with zeros, so "7" becomes "0007" and
    // then "007". Longer codes are kept as they are. Segments and their descriptions are keyed by it.
    static String padded(final String field) {
        String code = field;
        if (code.length() < 3) {
            code = "000" + field;
            // Keeping the last three characters turns "42" into "00042" and then "042".
            code = code.substring(code.length() - 3);
        }
        return code;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Erasure makes the cast to T do nothing at run time, so the throwable leaves unchanged.
        // Callers write 'throw sneakyThrow(t)' so that the compiler sees no normal return.
        throw (T) thrown;
    }
}
