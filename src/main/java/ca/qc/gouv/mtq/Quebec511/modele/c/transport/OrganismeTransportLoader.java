/*
 * Applies one text line at a time to the transit-organisation map that BaseDonnees returns, keyed
 * by id. A '+' line resolves a semicolon-separated list of region ids into Region objects through
 * RegionLoader. It then updates the existing organisation or inserts a new one with that list. A
 * '*' line keeps only the ids it lists. Regions have to be loaded before the organisations that
 * name them.
 */
package ca.qc.gouv.mtq.Quebec511.modele.c.transport;

import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.domaine.transportcommun.OrganismeTransport;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.geo.region.RegionLoader;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class OrganismeTransportLoader extends LineCommand
{
    private final BaseDonnees database;
    private final HashMap organismes;
    /**
     * Reset to a fresh list on each '+' line, so a list already handed to one organisation is not
     * appended to by a later line.
     */
    private ArrayList regions;

    public OrganismeTransportLoader(BaseDonnees database)
    {
        this.database = database;
        minArgs = 5;
        organismes = database.getOrganismesTransport();
    }

    /**
     * Reads fields from the most recent parseFields call, so it only means something right after a
     * '*' line has been parsed. The ids to drop are collected first, because removing while
     * iterating the map's values would throw ConcurrentModificationException. With no ids listed,
     * every organisation is removed.
     */
    private void removeUnlisted()
    {
        final ArrayList names = new ArrayList();
        final ArrayList namesToRemove = new ArrayList();
        names.addAll(Arrays.asList(fields).subList(1, fields.length));

        for (Object organisme1 : organismes.values()) {
            final OrganismeTransport organisme = (OrganismeTransport) organisme1;
            if (!names.contains(organisme.getId()))
                namesToRemove.add(organisme.getId());
        }
        for (Object aNamesToRemove : namesToRemove)
            organismes.remove(aNamesToRemove);
    }

    public final void load(final String line)
    {
        try {
            parseFields(line);
            try {
                if (fields[0].charAt(0) == '+') {   // '+' adds or updates an entry
                    regions = new ArrayList();
                    // An empty field gives an empty region list. Otherwise the split with limit -1
                    // keeps empty parts, so "a;;b" also looks up an empty id between the two.
                    if (!fields[5].equals("")) {
                        for (String value : fields[5].split(";", -1)) {
                            final Region region = (Region) requireNonNull(new RegionLoader(database).regionById(value));
                            regions.add(region);
                        }
                    }
                    if (organismes.containsKey(fields[1])) {
                        final OrganismeTransport organisme = (OrganismeTransport) organismes.get(fields[1]);
                        organisme.setName(fields[2]);
                        organisme.setDescription(fields[3]);
                        if (fields[4] != null)
                            organisme.setUrl(fields[4].toLowerCase());
                        organisme.setRegions(regions);
                    }
                    else {
                        organismes.put(fields[1], new OrganismeTransport(fields[1], fields[2], fields[3], fields[4], regions));
                    }
                }
                else if (fields[0].charAt(0) == '*')   // '*' lists the ids to keep
                    removeUnlisted();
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
