/*
 * Keeps the link table from BaseDonnees current. Each '+' line uses its third field as the key and
 * its fourth as the label, relabelling an existing LienURL in place or adding a new one. Lines
 * starting with any other character change nothing.
 */
package ca.qc.gouv.mtq.Quebec511.modele.liens;

import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.HashMap;

/**
 * decode les liens urls
 *
 */
public final class LienURLParser extends LineCommand {

    private final BaseDonnees baseDonnees;
    private final HashMap liens;

    public LienURLParser(BaseDonnees baseDonnees) {
        this.baseDonnees = baseDonnees;
        minArgs = 6;
        liens = baseDonnees.getLiensUrl();
    }

    public final void traiterLigne(String ligne) throws Exception {
        parseFields(ligne);

        try {
            if (fields[0].charAt(0) == '+') {
                if (liens.containsKey(fields[2]) == true) {
                    ((LienURL) liens.get(fields[2])).setLabel(fields[3]);
                } else {
                    liens.put(fields[2], new LienURL(fields[2], fields[3]));
                }
            }
        } catch (Exception exception) {
            // Any failure, including an empty first field reaching charAt, is rethrown with the
            // raw line appended in pre tags.
            throw new Exception(exception + "*** ligne=<pre>" + ligne + "</pre>");
        }

    }
}
