/*
 * Applies text lines to the border-crossing map held by the database. A '+' line fetches or
 * creates the crossing under field 1 and overwrites its values from the line, with four extra
 * fields read when the line is longer. A '*' line lists the names to keep and drops every other
 * crossing. Failures are rethrown unchecked with the line appended.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.postefrontalier;

import ca.qc.gouv.mtq.Quebec511.domaine.postefrontalier.PosteFrontalier;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class PosteFrontalierLoader extends LineCommand {
    private final BaseDonnees database;
    private final HashMap postes;

    public PosteFrontalierLoader(BaseDonnees database) {
        this.database = database;
        // Fourteen covers fields 0 to 13, and fields 14 to 17 are read only when the line is
        // longer.
        this.minArgs = 14;
        this.postes = database.getPostesFrontaliers();
    }

    public final void load(String line) {
        try {
            this.parseFields(line);

            try {
                // '+' line: add or update an entry
                if (this.fields[0].charAt(0) == '+') {
                    PosteFrontalier poste;
                    // Fetching or creating first means new and existing crossings go through the
                    // same setters below.
                    if (this.postes.containsKey(this.fields[1])) {
                        poste = (PosteFrontalier)this.postes.get(this.fields[1]);
                    } else {
                        poste = new PosteFrontalier(this.fields[1]);
                        this.postes.put(this.fields[1], poste);
                    }

                    poste.setAdresse(this.fields[2]);
                    poste.setHoraire(this.fields[12]);
                    poste.setStatut(this.fields[4]);
                    poste.setTelephone(this.fields[5]);
                    poste.setHeures(this.fields[6]);
                    poste.setNom(this.fields[7]);
                    // On a 14-field line, ville, voie, complement and etat keep their earlier
                    // values. Underscores in the last three become line breaks, so "A_B" is stored
                    // as two lines.
                    if (this.fields.length > 14) {
                        poste.setVille(this.fields[14]);
                        poste.setVoie(this.fields[15].replaceAll("_", "\n"));
                        poste.setComplement(this.fields[16].replaceAll("_", "\n"));
                        poste.setEtat(this.fields[17].replaceAll("_", "\n"));
                    }

                    // This runs after the optional ville, so adresse "A" and ville "B" give "A /
                    // B", and a short line reuses the previously stored ville.
                    poste.setAddress(String.format("%s / %s", poste.getAdresse(), poste.getVille()));

                    int yCoord = 0;
                    int xCoord = 0;

                    // An empty field 9 leaves both coordinates at 0, and those zeros then
                    // overwrite any stored position.
                    if (!this.fields[9].contentEquals("")) {
                        String[] coords = this.fields[9].split(",", -1);
                        // coordinates are stored as integers scaled by one million
                        yCoord = (int)(Double.parseDouble(coords[1]) * 1e6);
                        xCoord = (int)(Double.parseDouble(coords[0]) * 1e6);
                    }

                    // The second comma-separated value goes to setXCoordinate and the first to
                    // setYCoordinate.
                    poste.setXCoordinate(yCoord);
                    poste.setYCoordinate(xCoord);
                } else if (this.fields[0].charAt(0) == '*') {
                    // '*' line: keep only the listed entries
                    ArrayList keepList = new ArrayList();
                    ArrayList removeList = new ArrayList();

                    // Every field after the first is a name to keep.
                    keepList.addAll(Arrays.asList(this.fields).subList(1, this.fields.length));

                    // Names are collected first and removed in a second loop, since removing from
                    // a HashMap while iterating its values throws ConcurrentModificationException.
                    for (Object value : this.postes.values()) {
                        PosteFrontalier poste = (PosteFrontalier) value;

                        // Matching uses getName, and removal uses that same name as the map key.
                        if (!keepList.contains(poste.getName())) {
                            removeList.add(poste.getName());
                        }
                    }

                    for (String id : (Iterable<String>) removeList) {
                        this.postes.remove(id);
                    }
                }

                return;
            } catch (Exception exception) {
                throw new Exception(exception + "*** ligne=<pre>" + line + "</pre>");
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
