/*
 * Applies halte lines to the database's halte map: a line whose first field starts with '+' adds
 * or updates one halte, one starting with '*' keeps only the haltes it names, and other markers
 * are ignored. A '+' line resolves its type and each service code through new HalteTypeLoader and
 * HalteServiceLoader objects on the same database, so a code only resolves if it is already in the
 * database's type or service map. All parsing and lookups finish before the halte map changes.
 */
package ca.qc.gouv.mtq.Quebec511.modele.halte;

import ca.qc.gouv.mtq.Quebec511.domaine.halte.Halte;
import ca.qc.gouv.mtq.Quebec511.domaine.halte.HalteService;
import ca.qc.gouv.mtq.Quebec511.domaine.halte.HalteType;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public final class HalteLoader extends LineCommand
{





    private int longitude;
    private int latitude;
    private HalteType type = null;
    /**
     * Holds service codes; a new list per '+' line keeps haltes from sharing one.
     */
    private ArrayList services = null;
    private final BaseDonnees database;
    private final HashMap haltes;





    public HalteLoader(final BaseDonnees database)
    {




        this.database = database;
        minArgs = 7;
        haltes = database.getHaltes();
    }

    /**
     * Names after the marker are the ones to keep: naming A and B over a map of A, B and C removes
     * only C, and naming none empties the map. Removal goes by getName(), so a halte is dropped
     * only if its name equals its key.
     */
    private void purge()
    {
        final ArrayList newList = new ArrayList();
        final ArrayList missingList = new ArrayList();
        newList.addAll(Arrays.asList(fields).subList(1, fields.length));
        final Iterator it = haltes.values().iterator();
        while (it.hasNext())
        {
            final Halte halte = (Halte) it.next();
            if (!newList.contains(halte.getName()))
            {
                missingList.add(halte.getName());
            }
        }
        final Iterator it1 = missingList.iterator();
        while (it1.hasNext())
        {
            final String title = (String) it1.next();
            haltes.remove(title);
        }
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
                    if (fields[0].charAt(0) == '+')
                    {
                        // Field layout: 1 name and key, 2 address, 3 type code, 4 service codes
                        // joined by '-', 5 "latitude,longitude", 6 description.
                        final String typeName = fields[3];
                        type = (HalteType) requireNonNull(new HalteTypeLoader(database).findType(typeName));
                        services = new ArrayList();
                        // Skipped when empty, since splitting "" yields one empty name that would
                        // be looked up as a service.
                        if (!fields[4].equals(""))
                        {
                            final String[] serviceNames = fields[4].split("-", -1);
                            final String[] arr = serviceNames;
                            final int length = arr.length;
                            for (int i = 0; i < length; ++i) {
                                final String name = arr[i];
                                final HalteService s = (HalteService)requireNonNull(new HalteServiceLoader(database).findService(name));
                                services.add(s.getCode());
                            }
                        }


                        // Latitude comes first: "46.5,-71.25" stores latitude 46500000 and
                        // longitude -71250000, the cast truncating toward zero; without a comma
                        // parts[1] throws.
                        final String[] parts = fields[5].split(",", -1);
                        longitude = (int) (Double.parseDouble(parts[1]) * 1.0E6);
                        latitude = (int) (Double.parseDouble(parts[0]) * 1.0E6);
                    }
                    if (haltes.containsKey(fields[1]))
                    {
                        final Halte halte = (Halte) haltes.get(fields[1]);
                        halte.setTypeCode(type.getCode());
                        halte.setLines(services);
                        halte.setXCoordinate(longitude);
                        halte.setYCoordinate(latitude);
                        halte.clearLabel();
                        halte.setAddress(fields[2]);
                        halte.setDescription(fields[6]);
                    }
                    else
                    {
                        haltes.put(fields[1], new Halte(services, type.getCode(), fields[1], fields[6], fields[2], longitude, latitude));
                    }
                }
                else if (fields[0].charAt(0) == '*')
                {
                    purge();
                }
            }
            catch (Exception e)
            {
                // Only failures after parseFields get the raw line appended; Errors skip this
                // catch and are rethrown unchanged by the outer one.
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
