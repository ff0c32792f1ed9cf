/*
 * Applies photo radar lines to the database's radar map: a '+' line resolves its type and
 * coordinates, then adds or updates the radar keyed by fields[1]; a '*' line keeps only the radars
 * it names; other markers are ignored. The type comes from a PhotoRadarTypeLoader built on the
 * same database, so it only resolves if already in the database's photo radar type map. Type and
 * coordinates are held in fields between the two '+' blocks and are reassigned on every '+' line
 * before use.
 */
package ca.qc.gouv.mtq.Quebec511.modele.photoradar;

import ca.qc.gouv.mtq.Quebec511.domaine.photoradar.PhotoRadar;
import ca.qc.gouv.mtq.Quebec511.domaine.photoradar.PhotoRadarType;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public final class PhotoRadarLoader extends LineCommand
{




    /**
     * Longitude in millionths of a degree, set by the current '+' line.
     */
    private int longitude;
    private int latitude;
    private PhotoRadarType type = null;
    private final BaseDonnees database;
    private final HashMap radars;





    public PhotoRadarLoader(final BaseDonnees database)
    {




        this.database = database;
        minArgs = 6;
        radars = database.getPhotoRadars();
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
                    // Field layout: 1 name and key, 2 type code, 3 address, 4 description, 5
                    // "latitude,longitude", 6 optional source URL.
                    final String typeName = fields[2];
                    type = (PhotoRadarType) requireNonNull(new PhotoRadarTypeLoader(database).findType(typeName));
                    // "45.5,-73.75" gives latitude 45500000 and longitude -73750000; the cast
                    // truncates toward zero, and a missing comma makes parts[1] throw.
                    final String[] parts = fields[5].split(",", -1);
                    longitude = (int) (Double.parseDouble(parts[1]) * 1.0E6);
                    latitude = (int) (Double.parseDouble(parts[0]) * 1.0E6);
                }
                // Runs after the block above, so type, longitude and latitude hold this line's
                // values; any failure above has already left the method before the map is touched.
                if (fields[0].charAt(0) == '+')
                {

                    String urlSource = "";
                    // Field 6 is optional, and a line without it stores an empty urlSource.
                    if (fields.length > 6)
                    {
                        urlSource = fields[6];
                    }
                    if (radars.containsKey(fields[1]))
                    {
                        final PhotoRadar radar = (PhotoRadar) radars.get(fields[1]);
                        radar.setCode(type.getCode());
                        radar.setXCoordinate(longitude);
                        radar.setYCoordinate(latitude);
                        radar.setAddress(fields[3]);
                        radar.setDescription(fields[4]);
                        radar.setUrlSource(urlSource);
                    }
                    else
                    {
                        // Argument order differs from the update branch: type code, name,
                        // description, address, longitude, latitude, source URL.
                        radars.put(fields[1], new PhotoRadar(type.getCode(), fields[1], fields[4], fields[3], longitude, latitude, urlSource));
                    }
                }
                else if (fields[0].charAt(0) == '*')
                {
                    // Removal waits until iteration ends so the map is not modified mid-loop. Only
                    // radars whose getName() is absent from the list are dropped.
                    final ArrayList newList = new ArrayList();
                    final ArrayList missingList = new ArrayList();
                    // Every field after the marker is a name to keep; naming A and B over A, B and
                    // C removes C, and naming none removes every radar.
                    newList.addAll(Arrays.asList(fields).subList(1, fields.length));
                    final Iterator it = radars.values().iterator();
                    while (it.hasNext())
                    {
                        final PhotoRadar radar = (PhotoRadar) it.next();
                        if (!newList.contains(radar.getName()))
                        {
                            missingList.add(radar.getName());
                        }
                    }
                    final Iterator it1 = missingList.iterator();
                    while (it1.hasNext())
                    {
                        final String title = (String) it1.next();
                        radars.remove(title);
                    }
                }
            }
            catch (Exception e)
            {
                // The raw line is appended so the failing input appears in the error.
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
