/*
 * Loads photo radar types into the database's type map and answers findType lookups from
 * PhotoRadarLoader. A '+' line gives the code in fields[2], the label in fields[3] and the image
 * URL in fields[4]. A known code is updated in place and a new one is inserted. Other markers are
 * ignored, so types are never removed here.
 */
package ca.qc.gouv.mtq.Quebec511.modele.photoradar;

import ca.qc.gouv.mtq.Quebec511.domaine.photoradar.PhotoRadarType;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.HashMap;

public final class PhotoRadarTypeLoader extends LineCommand
{






    private final BaseDonnees database;
    private final HashMap types;





    public PhotoRadarTypeLoader(final BaseDonnees database)
    {




        this.database = database;
        minArgs = 6;
        types = database.getPhotoRadarTypes();
    }

    public final PhotoRadarType findType(final String code)
    {
        // Null when the code is unknown; PhotoRadarLoader passes the result to requireNonNull
        // before using it.
        return (PhotoRadarType) types.get(code);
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
                        final PhotoRadarType t = (PhotoRadarType) types.get(fields[2]);
                        t.setLabel(fields[3]);
                        t.setImageUrl(fields[4]);
                    }
                    else
                    {
                        types.put(fields[2], new PhotoRadarType(fields[2], fields[3], fields[4]));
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
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        // The unchecked cast is erased, so nothing is cast at runtime and thrown leaves as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
