/*
 * Loads halte service definitions into the database's service map and answers lookups by code for
 * HalteLoader. A '+' line carries the code in fields[2], the label in fields[3] and the image URL
 * in fields[4]. A known code is updated in place and a new one is inserted. Every other marker,
 * '*' included, is ignored, so services are never removed here.
 */
package ca.qc.gouv.mtq.Quebec511.modele.halte;

import ca.qc.gouv.mtq.Quebec511.domaine.halte.HalteService;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.HashMap;

public final class HalteServiceLoader extends LineCommand
{






    private final BaseDonnees database;
    private final HashMap services;





    public HalteServiceLoader(final BaseDonnees database)
    {




        this.database = database;
        minArgs = 6;
        services = database.getHalteServices();
    }

    public final HalteService findService(final String code)
    {
        // Returns null when the code is not in the map.
        return (HalteService) services.get(code);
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
                    if (services.containsKey(fields[2]))
                    {
                        final HalteService h = (HalteService) services.get(fields[2]);
                        h.setLabel(fields[3]);
                        h.setImageUrl(fields[4]);
                    }
                    else
                    {
                        services.put(fields[2], new HalteService(fields[2], fields[3], fields[4]));
                    }
                }
            }
            catch (Exception e)
            {
                // The new message keeps the original exception's text and appends the raw line, so
                // the failing input shows in the error.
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
