/*
 * Keeps the shared direction table from BaseDonnees current. '+' lines add a direction or relabel
 * one by code, and obtenirDirection lets other parsers look one up, returning null for an unknown
 * code.
 */
package ca.qc.gouv.mtq.Quebec511.modele.evenement;

import ca.qc.gouv.mtq.Quebec511.domaine.evenement.EvenementDirection;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.HashMap;

/**
 * decode les directions
 *
 */
public final class DirectionParser extends LineCommand {
    private final BaseDonnees baseDonnees;
    private final HashMap directions;

    public DirectionParser(BaseDonnees baseDonnees) {
        this.baseDonnees = baseDonnees;
        minArgs = 7;
        directions = baseDonnees.getEvenementDirections();
    }

    public final EvenementDirection obtenirDirection(String code) {
        return (EvenementDirection) directions.get(code);
    }

    public final void traiterLigne(String ligne) throws Exception {
        parseFields(ligne);

        try {
            // Lines with any other first character are parsed but change nothing.
            if (fields[0].charAt(0) == '+') {
                // Relabelling keeps the same object in place, so events that already point to this
                // direction see the new label.
                if (directions.containsKey(fields[2]) == true) {
                    ((EvenementDirection) directions.get(fields[2])).setLabel(fields[3]);
                }
                else {
                    directions.put(fields[2], new EvenementDirection(fields[2], fields[3]));
                }
            }
        } catch (Exception exception) {
            throw new Exception(exception + "*** ligne=<pre>" + ligne + "</pre>");
        }

    }
}
