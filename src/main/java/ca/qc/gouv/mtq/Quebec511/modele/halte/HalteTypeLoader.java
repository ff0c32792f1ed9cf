/*
 * Loads halte type definitions into the database's type map and answers findType lookups from
 * HalteLoader. A '+' line gives the code in fields[2] and the label in fields[3]; an existing type
 * only gets its label replaced, and a new code is inserted. Lines with any other marker are
 * ignored, so types are never removed here.
 */
package ca.qc.gouv.mtq.Quebec511.modele.halte;

import ca.qc.gouv.mtq.Quebec511.domaine.halte.HalteType;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.HashMap;

public final class HalteTypeLoader extends LineCommand
{




    private final BaseDonnees database;
    private final HashMap types;





    public HalteTypeLoader(final BaseDonnees database)
    {




        this.database = database;
        minArgs = 6;
        types = database.getHalteTypes();
    }

    public final HalteType findType(final String code)
    {
        return (HalteType) types.get(code);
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
                    if (types.containsKey(fields[2]))
                    {
                        ((HalteType) types.get(fields[2])).setLabel(fields[3]);
                    }
                    else
                    {
                        types.put(fields[2], new HalteType(fields[2], fields[3]));
                    }
                }
            }
            catch (Exception e)
            {
                throw new Exception(e + "*** ligne=<pre>" + line + "</pre>");
            }
        }
        catch (Throwable t)
        {
            // sneakyThrow rethrows t unchanged, including the Exception built above, so parseLine
            // needs no throws clause.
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
