/*
 * Keeps the region map held by the database current from text lines, and lets other loaders turn
 * region codes into Region objects. A '+' line renames the region under field 1 or adds it. Other
 * loaders call regionsFor on a new instance built over the same database, so they see the same
 * map.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.region;

import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.ArrayList;
import java.util.HashMap;

public final class RegionLoader extends LineCommand {
    private final BaseDonnees database;
    private final HashMap regions;

    public RegionLoader(BaseDonnees database) {
        this.database = database;
        // Three matches the highest index read, fields[2].
        this.minArgs = 3;
        this.regions = database.getRegions();
    }

    /**
     * Returns one element per code, in input order, with null where HashMap.get finds no region:
     * codes {"01","99"} with only "01" stored give [region, null].
     */
    public final ArrayList regionsFor(String[] codes) {
        ArrayList list = new ArrayList(codes.length);
        String[] array = codes;
        int count = codes.length;

        for(int index = 0; index < count; ++index) {
            String code = array[index];
            list.add(this.regions.get(code));
        }

        return list;
    }

    /**
     * Returns null for an id with no stored region.
     */
    public final Region regionById(String id) {
        return (Region)this.regions.get(id);
    }

    public final void load(String line) {
        try {
            this.parseFields(line);

            try {
                // '+' line: add or update an entry
                if (this.fields[0].charAt(0) == '+') {
                    // An existing Region keeps its object, so lists already holding it see the new
                    // name.
                    if (this.regions.containsKey(this.fields[1])) {
                        ((Region)this.regions.get(this.fields[1])).setName(this.fields[2]);
                    } else {
                        this.regions.put(this.fields[1], new Region(this.fields[1], this.fields[2]));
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
