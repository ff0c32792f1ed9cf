/*
 * Applies one text line at a time to the municipal-works map that BaseDonnees returns, keyed by
 * the second field. A '+' line converts the "latitude,longitude" third field to integer
 * micro-degrees. It then either moves and renames the existing entry or inserts a new one. A '*'
 * line keeps only the listed names and removes the rest.
 */
package ca.qc.gouv.mtq.Quebec511.modele.c.travail;

import ca.qc.gouv.mtq.Quebec511.domaine.travailmunicipale.TravailMunicipale;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class TravailMunicipaleLoader extends LineCommand
{
    private final BaseDonnees database;
    private final HashMap travaux;

    public TravailMunicipaleLoader(BaseDonnees database)
    {
        this.database = database;
        minArgs = 6;
        travaux = database.getTravauxMunicipaux();
    }

    public final void load(final String line)
    {
        try {
            parseFields(line);
            try {
                if (fields[0].charAt(0) == '+') {   // '+' adds or updates an entry
                    // Coordinates are required here. "46.5,-71.25" gives latitude 46500000 and
                    // longitude -71250000 after scaling by 1e6 and truncating toward zero. A
                    // missing or empty part throws before the map is touched.
                    final String[] coordinates = fields[2].split(",", -1);
                    final int longitude = (int) (Double.parseDouble(coordinates[1]) * 1e6);
                    final int latitude = (int) (Double.parseDouble(coordinates[0]) * 1e6);
                    if (travaux.containsKey(fields[1])) {
                        final TravailMunicipale travail = (TravailMunicipale) travaux.get(fields[1]);
                        travail.setXCoordinate(longitude);
                        travail.setYCoordinate(latitude);
                        travail.setAddress(fields[3]);
                        travail.setNom(fields[4]);
                        travail.setType(fields[5]);
                    }
                    else {
                        // The constructor takes the address (fields[3]) before the coordinates,
                        // although the position comes first on the line.
                        travaux.put(fields[1], new TravailMunicipale(fields[1], fields[3], longitude, latitude, fields[4], fields[5]));
                    }
                }
                else if (fields[0].charAt(0) == '*') {   // '*' lists the ids to keep; the others are removed
                    // Removal is split into a gathering pass and a removing pass to avoid
                    // ConcurrentModificationException on the map's values view. An empty list
                    // after the marker removes every entry.
                    final ArrayList names = new ArrayList();
                    final ArrayList namesToRemove = new ArrayList();
                    names.addAll(Arrays.asList(fields).subList(1, fields.length));
                    for (Object travail1 : travaux.values()) {
                        final TravailMunicipale travail = (TravailMunicipale) travail1;
                        if (!names.contains(travail.getName())) {
                            namesToRemove.add(travail.getName());
                        }
                    }
                    for (Object aNamesToRemove : namesToRemove) {
                        travaux.remove(aNamesToRemove);
                    }
                }
            }
            catch(Exception exception) {
                throw new Exception(exception + "*** ligne=<pre>" + line + "</pre>");
            }
        }
        catch(Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }
}
