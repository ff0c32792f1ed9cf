/*
 * Applies text lines to the bridge map held by the database. A '+' line builds the bridge's list
 * of RSS feeds from three parallel star-separated fields, then updates the bridge under field 1 or
 * inserts a new one. Lines with any other leading character change nothing. Parse errors, a
 * feed-count mismatch and any other failure are rethrown unchecked with the line appended.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.pont;

import ca.qc.gouv.mtq.Quebec511.domaine.pont.Pont;
import ca.qc.gouv.mtq.Quebec511.domaine.pont.rss.FluxRss;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads bridges into the map returned by getPonts, keyed by field 1. Fields 0 to 7 are read.
 */
public final class PontLoader extends LineCommand {
    private final BaseDonnees database;
    private final HashMap ponts;

    public PontLoader(BaseDonnees database) {
        this.database = database;
        // Eight matches the fields 0 to 7 used below.
        this.minArgs = 8;
        this.ponts = database.getPonts();
    }

    public final void load(String line) {
        Pont pont;
        String[] coordParts;

        try {
            this.parseFields(line);

            try {
                // '+' line: add or update an entry
                if (this.fields[0].charAt(0) == '+') {
                    // The -1 limit keeps empty parts, and a value without a comma fails on
                    // coordParts[1], which is wrapped below.
                    coordParts = this.fields[3].split(",", -1);
                    // coordinates are stored as integers scaled by one million
                    int lon = (int)(Double.parseDouble(coordParts[1]) * 1e6);
                    int lat = (int)(Double.parseDouble(coordParts[0]) * 1e6);

                    // The three fields are parallel lists split on a literal '*', escaped because
                    // split takes a regex: names "n1*n2" with directions "N*S" and types "t1*t2"
                    // yield two feeds.
                    String[] fluxNames = this.fields[5].split("\\*", -1);
                    String[] fluxDirections = this.fields[6].split("\\*", -1);
                    String[] fluxTypes = this.fields[7].split("\\*", -1);

                    // Entry i of each list belongs together, so unequal counts reject the whole
                    // line before anything is stored.
                    if (fluxNames.length != fluxDirections.length || fluxNames.length != fluxTypes.length) {
                        throw new Exception("pont : ");
                    }

                    ArrayList<FluxRss> fluxList = new ArrayList<>();

                    for (int i = 0; i < fluxNames.length; ++i) {
                        // Empty names are skipped while positions stay aligned: names "a**b" drop
                        // the middle slot, and directions and types must still have three parts.
                        if (!fluxNames[i].equals("")) {
                            fluxList.add(new FluxRss(fluxNames[i], fluxDirections[i], fluxTypes[i]));
                        }
                    }

                    if (this.ponts.containsKey(this.fields[1])) {
                        pont = (Pont)this.ponts.get(this.fields[1]);
                        // An existing bridge gets the feed list built for this line, replacing its
                        // previous one.
                        pont.setAddress(this.fields[2]);
                        pont.setXCoordinate(lon);
                        pont.setYCoordinate(lat);
                        pont.setNom(this.fields[4]);
                        pont.setFluxes(fluxList);
                    } else {
                        pont = new Pont(this.fields[1], this.fields[2], lon, lat, this.fields[4], fluxList);
                        this.ponts.put(this.fields[1], pont);
                    }
                }

                return;
            } catch (Exception e) {
                throw new Exception(e + "*** ligne=<pre>" + line + "</pre>");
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
