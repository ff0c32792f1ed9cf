/*
 * Applies lines to the database's limite map: a '+' line adds or updates one entry, a '*' line
 * keeps only the entries it names, and other markers are ignored. The type code is resolved
 * through a LimiteTypeLoader on the same database, so it only resolves if already in the
 * database's limite type map. Type and coordinates are computed into locals before the map
 * changes, so a line that fails leaves its entry as it was.
 */
package ca.qc.gouv.mtq.Quebec511.modele.limite;

import ca.qc.gouv.mtq.Quebec511.domaine.limite.Limite;
import ca.qc.gouv.mtq.Quebec511.domaine.limite.LimiteType;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public final class LimiteLoader extends LineCommand
{








    private final BaseDonnees database;
    private final HashMap limites;





    public LimiteLoader(final BaseDonnees database)
    {






        this.database = database;
        minArgs = 9;
        limites = database.getLimites();
    }

    public final void parseLine(String line)
    {
        try
        {
            parseFields(line);
            try
            {
                if (fields[0].charAt(0) == '+')
                {
                    // Field layout of a '+' line: 1 name and key, 2 address, 3 description, 4
                    // reason, 5 type code, 6 municipality, 7 "latitude,longitude", 8 details.
                    final String typeName = fields[5];
                    final LimiteType type = (LimiteType) requireNonNull(new LimiteTypeLoader(database).findType(typeName));
                    // Latitude comes first: "45.5,-73.75" stores latitude 45500000 and longitude
                    // -73750000 in millionths of a degree. The -1 limit keeps empty parts, so
                    // "45.5," sends "" to parseDouble, which throws.
                    final String[] parts = fields[7].split(",", -1);
                    final int longitude = (int) (Double.parseDouble(parts[1]) * 1.0E6);
                    final int latitude = (int) (Double.parseDouble(parts[0]) * 1.0E6);
                    if (limites.containsKey(fields[1]))
                    {
                        final Limite limite = (Limite) limites.get(fields[1]);
                        limite.setTypeCode(type.getCode());
                        limite.setXCoordinate(longitude);
                        limite.setYCoordinate(latitude);
                        limite.setReason(fields[4]);
                        limite.setDetails(fields[8]);
                        limite.setAddress(fields[2]);
                        limite.setDescription(fields[3]);
                        limite.setMunicipality(fields[6]);
                    }
                    else
                    {
                        // The constructor takes the same fields as the update branch in another
                        // order: reason, municipality, type code, details, name, description,
                        // address, longitude, latitude.
                        limites.put(fields[1], new Limite(fields[4], fields[6], type.getCode(), fields[8], fields[1], fields[3], fields[2], longitude, latitude));
                    }
                }
                else if (fields[0].charAt(0) == '*')
                {
                    // Removal is delayed until iteration ends, so the map is not changed
                    // mid-iteration. Entries go by getName(), the map key.
                    final ArrayList newList = new ArrayList();
                    final ArrayList missingList = new ArrayList();
                    // Every field after the marker is a name to keep; a line naming A and B over a
                    // map of A, B and C removes only C, and a line with no names removes all.
                    newList.addAll(Arrays.asList(fields).subList(1, fields.length));
                    final Iterator it = limites.values().iterator();
                    while (it.hasNext())
                    {
                        final Limite limite = (Limite) it.next();
                        if (!newList.contains(limite.getName()))
                        {
                            missingList.add(limite.getName());
                        }
                    }
                    final Iterator it1 = missingList.iterator();
                    while (it1.hasNext())
                    {
                        final String title = (String) it1.next();
                        limites.remove(title);
                    }
                }
            }
            catch (Exception e)
            {
                // The raw line is appended to the original message so the failing input shows in
                // the error.
                throw new Exception(e + "*** ligne=<pre>" + line + "</pre>");
            }
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
