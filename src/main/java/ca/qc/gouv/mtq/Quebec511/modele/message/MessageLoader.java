/*
 * Keeps the database's message map in step with message lines: a '+' line adds or updates the
 * message keyed by fields[1], a '*' line keeps only the titles it lists, and other markers are
 * ignored. Fields 2 to 4 hold the text, sender and date. A changed text on an existing message
 * marks it active.
 */
package ca.qc.gouv.mtq.Quebec511.modele.message;

import ca.qc.gouv.mtq.Quebec511.domaine.message.Message;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public final class MessageLoader extends LineCommand
{






    private final BaseDonnees database;
    private final HashMap messages;





    public MessageLoader(final BaseDonnees database)
    {





        this.database = database;
        minArgs = 5;
        messages = database.getMessages();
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
                    if (messages.containsKey(fields[1]))
                    {
                        final Message m = (Message) messages.get(fields[1]);
                        // The old text is compared before setText overwrites it; with an unchanged
                        // text the active flag is left as it was, so repeating the same line does
                        // not mark the message active.
                        if (!m.getText().equals(fields[2]))
                        {
                            m.setActive(true);
                        }
                        m.setText(fields[2]);
                        m.setSender(fields[3]);
                        m.setDate(fields[4]);
                    }
                    else
                    {
                        messages.put(fields[1], new Message(fields[1], fields[2], fields[3], fields[4]));
                    }
                }
                else if (fields[0].charAt(0) == '*')
                {
                    final ArrayList newList = new ArrayList();
                    final ArrayList missingList = new ArrayList();
                    // Fields after the marker are titles to keep; each message whose getTitle() is
                    // missing is removed by that title, so a title must equal its map key for
                    // removal to take effect. With no titles listed, all messages go. Removal is
                    // deferred so the map is not changed while its values are iterated.
                    newList.addAll(Arrays.asList(fields).subList(1, fields.length));
                    final Iterator it = messages.values().iterator();
                    while (it.hasNext())
                    {
                        final Message message = (Message) it.next();
                        if (!newList.contains(message.getTitle()))
                        {
                            missingList.add(message.getTitle());
                        }
                    }
                    final Iterator it1 = missingList.iterator();
                    while (it1.hasNext())
                    {
                        final String string = (String) it1.next();
                        messages.remove(string);
                    }
                }
            }
            catch (Exception e)
            {
                // Failures raised here carry the raw line; those from parseFields do not.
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
