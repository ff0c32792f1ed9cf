/*
 * Loads limit types into the database's limite type map and answers findType lookups used by
 * LimiteLoader. A '+' line gives the code in fields[2], the label in fields[3] and the image URL
 * in fields[4]. A known code has its label and image URL replaced in place, and an unknown one is
 * inserted. Other markers are ignored, so types are never removed here.
 */
package ca.qc.gouv.mtq.Quebec511.modele.limite;

import ca.qc.gouv.mtq.Quebec511.domaine.limite.LimiteType;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.HashMap;

public final class LimiteTypeLoader extends LineCommand
{






    private final BaseDonnees database;
    private final HashMap types;





    public LimiteTypeLoader(final BaseDonnees database)
    {




        this.database = database;
        minArgs = 6;
        types = database.getLimiteTypes();
    }

    public final LimiteType findType(final String code)
    {
        // Returns null for an unknown code; LimiteLoader passes that result to requireNonNull.
        return (LimiteType) types.get(code);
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
                        final LimiteType t = (LimiteType) types.get(fields[2]);
                        t.setLabel(fields[3]);
                        t.setImageUrl(fields[4]);
                    }
                    else
                    {
                        types.put(fields[2], new LimiteType(fields[2], fields[3], fields[4]));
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
            // Rethrows t as is, whether it is the wrapped Exception above or an Error that skipped
            // the inner catch.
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
