/*
 * Applies text lines to the advertisement map held by the database. A '+' line fetches or creates
 * the entry under field 1 and sets its link, image, text and colour. It then turns field 6 into
 * region codes through a RegionLoader over the same database and splits field 7 into messages. A
 * '*' line keeps only the listed titles, and failures are rethrown unchecked with the line
 * appended.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.publicite;

import ca.qc.gouv.mtq.Quebec511.domaine.publicite.Publicite;
import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.geo.region.RegionLoader;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class PubliciteLoader extends LineCommand {
    private final BaseDonnees database;
    private final HashMap publicites;

    public PubliciteLoader(BaseDonnees database) {
        this.database = database;
        // Eight matches the fields 0 to 7 read below.
        this.minArgs = 8;
        this.publicites = database.getPublicites();
    }

    // Removes every entry whose key is not listed on the current line
    private void removeUnlisted() {
        // Reads the fields parsed from the current line, so it is only valid after parseFields in
        // load.
        ArrayList keepList = new ArrayList();
        ArrayList removeList = new ArrayList();

        // Every field after the first is a title to keep.
        keepList.addAll(Arrays.asList(this.fields).subList(1, this.fields.length));

        // Titles are collected first and removed afterwards, since removing from a HashMap while
        // iterating its values throws ConcurrentModificationException.
        for (Object value : this.publicites.values()) {
            Publicite pub = (Publicite) value;
            if (!keepList.contains(pub.getTitre())) {
                removeList.add(pub.getTitre());
            }
        }

        for (String key : (Iterable<String>) removeList) {
            this.publicites.remove(key);
        }
    }

    public final void load(String line) {
        try {
            this.parseFields(line);

            try {
                // '+' line: add or update an entry
                if (this.fields[0].charAt(0) == '+') {
                    Publicite pub;

                    if (this.publicites.containsKey(this.fields[1])) {
                        pub = (Publicite) this.publicites.get(this.fields[1]);
                    } else {
                        pub = new Publicite(this.fields[1]);
                        this.publicites.put(this.fields[1], pub);
                    }

                    pub.setLien(this.fields[2]);
                    pub.setImage(this.fields[3]);
                    pub.setTexte(this.fields[4]);
                    pub.setCouleur(this.fields[5]);

                    String regionField = this.fields[6];
                    ArrayList regions;

                    // An empty field gives an empty list here, whereas splitting "" would give one
                    // empty code.
                    if (regionField.isEmpty()) {
                        regions = new ArrayList();
                    } else {
                        String[] regionCodes = regionField.split("-", -1);
                        // For "01-03" two codes are looked up, each mapping to its Region or to
                        // null; an unknown code makes getCode below throw, and that error is
                        // wrapped with the line.
                        regions = (new RegionLoader(this.database)).regionsFor(regionCodes);
                    }

                    // The codes stored through setImages come from the Region objects themselves,
                    // in the same order as field 6.
                    ArrayList<String> regionCodes = new ArrayList();
                    for (Object r : regions) {
                        regionCodes.add(((Region) r).getCode());
                    }

                    pub.setImages(regionCodes);

                    String messageField = this.fields[7];
                    // "a-b" gives messages ["a","b"], and an empty field gives an empty list
                    // rather than [""].
                    ArrayList messages = messageField.isEmpty()
                            ? new ArrayList()
                            : new ArrayList(Arrays.asList(messageField.split("-", -1)));

                    pub.setMessages(messages);

                } else if (this.fields[0].charAt(0) == '*') {
                    this.removeUnlisted();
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
