/*
 * Applies one text line at a time to the alternative-transport map that BaseDonnees returns, keyed
 * by id. A '+' line overwrites the name, description and URL of the existing entry or inserts a
 * new one from fields 1 to 4. A '*' line keeps only the ids it lists and removes the rest. Lines
 * that start with any other character change nothing.
 */
package ca.qc.gouv.mtq.Quebec511.modele.c.transport;

import ca.qc.gouv.mtq.Quebec511.domaine.transportcommun.TransportAlternatif;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class TransportAlternatifLoader extends LineCommand
{
    private final BaseDonnees database;
    private final HashMap alternatifs;

    public TransportAlternatifLoader(BaseDonnees database)
    {
        this.database = database;
        minArgs = 4;
        alternatifs = database.getTransportsAlternatifs();
    }

    public final void load(final String line)
    {
        try {
            parseFields(line);
            try {
                if (fields[0].charAt(0) == '+') {   // '+' adds or updates an entry
                    // Existing objects are updated in place instead of being replaced, so anything
                    // already holding a reference to the entry sees the new values.
                    if (alternatifs.containsKey(fields[1])) {
                        final TransportAlternatif alternatif = (TransportAlternatif) alternatifs.get(fields[1]);
                        alternatif.setName(fields[2]);
                        alternatif.setDescription(fields[3]);
                        alternatif.setUrl(fields[4]);
                    }
                    else {
                        alternatifs.put(fields[1], new TransportAlternatif(fields[1], fields[2], fields[3], fields[4]));
                    }
                }
                else if (fields[0].charAt(0) == '*') {   // '*' lists the ids to keep; the others are removed
                    // The ids to drop are gathered before any removal, because changing the map
                    // while iterating its values would throw ConcurrentModificationException. A
                    // '*' line with no ids empties the map.
                    final ArrayList names = new ArrayList();
                    final ArrayList namesToRemove = new ArrayList();
                    names.addAll(Arrays.asList(fields).subList(1, fields.length));
                    for (Object alternatif1 : alternatifs.values()) {
                        final TransportAlternatif alternatif = (TransportAlternatif) alternatif1;
                        if (!names.contains(alternatif.getId())) {
                            namesToRemove.add(alternatif.getId());
                        }
                    }
                    for (Object aNamesToRemove : namesToRemove) {
                        alternatifs.remove(aNamesToRemove);
                    }
                }
            }
            catch(Exception exception) {
                // Wraps failures that happen after parsing, such as an empty first field or an
                // index past the end of fields, and adds the raw line inside <pre> tags.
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
