/*
 * Applies one text line at a time to the wind-direction map that BaseDonnees returns, keyed by the
 * third field. A line whose first field starts with '+' either creates an entry from fields 2 to 4
 * or rewrites the label and image URL of the existing one. A line starting with any other
 * character leaves the map untouched. find looks up that map, and StationMeteoLoader uses it to
 * resolve wind ids.
 */
package ca.qc.gouv.mtq.Quebec511.modele.c.meteo;

import ca.qc.gouv.mtq.Quebec511.domaine.stationmeteo.StationMeteoDirectionVents;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.HashMap;

public final class StationMeteoDirectionVentsLoader extends LineCommand
{
    private final BaseDonnees database;
    private final HashMap ventsByName;

    public StationMeteoDirectionVentsLoader(BaseDonnees database)
    {
        this.database = database;
        minArgs = 6;
        ventsByName =  database.getStationMeteoDirectionVents();
    }

    public final StationMeteoDirectionVents find(final String id)
    {
        // Returns null when the id has not been loaded yet, since HashMap.get gives null for an
        // absent key.
        return (StationMeteoDirectionVents) ventsByName.get(id);
    }

    public final void load(final String line)
    {
        try {
            parseFields(line);
            try {
                if (fields[0].charAt(0) == '+') {   // '+' adds or updates an entry
                    if (ventsByName.containsKey(fields[2])) {
                        final StationMeteoDirectionVents windVector = (StationMeteoDirectionVents) ventsByName.get(fields[2]);
                        windVector.setLabel(fields[3]);
                        windVector.setImageUrl(fields[4]);
                    }
                    else {
                        ventsByName.put(fields[2],
                                new StationMeteoDirectionVents(fields[2], fields[3], fields[4]));
                    }
                }
            }
            catch(Exception exception) {
                // A failure after parsing, such as an empty first field making charAt(0) throw, is
                // rethrown with the raw line appended inside <pre> tags so the bad input can be
                // located.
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
