/*
 * Applies one text line at a time to the weather-station map that BaseDonnees returns, keyed by
 * the second field. A '+' line first resolves the mean and gust wind entries by id through
 * StationMeteoDirectionVentsLoader. It then converts the "latitude,longitude" field to integer
 * micro-degrees and either overwrites each attribute of the existing station or builds a new one.
 * A '*' line lists the names to keep and drops the other stations. Wind-direction lines therefore
 * have to be loaded before the station lines that name them.
 */
package ca.qc.gouv.mtq.Quebec511.modele.c.meteo;

import ca.qc.gouv.mtq.Quebec511.domaine.stationmeteo.StationMeteo;
import ca.qc.gouv.mtq.Quebec511.domaine.stationmeteo.StationMeteoDirectionVents;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class StationMeteoLoader extends LineCommand
{
    private final BaseDonnees database;
    private final HashMap stations;

    public StationMeteoLoader(BaseDonnees database)
    {
        this.database = database;
        minArgs = 20;
        stations = database.getStationMeteos();
    }

    private StationMeteoDirectionVents findVents(final String id)
    {
        // Builds a fresh loader on each call, so the lookup sees whatever the wind-direction map
        // holds at that moment; an id not yet loaded gives null.
        return (new StationMeteoDirectionVentsLoader(database)).find(id);
    }

    public final void load(final String line)
    {
        try {
            parseFields(line);
            try {
                if (fields[0].charAt(0) == '+') {   // '+' adds or updates a station
                    final StationMeteoDirectionVents windVectors = (StationMeteoDirectionVents) requireNonNull(findVents(fields[8]));
                    final StationMeteoDirectionVents gustVectors = (StationMeteoDirectionVents) requireNonNull(findVents(fields[9]));
                    int longitude = 0;
                    int latitude = 0;
                    // An empty position field leaves both coordinates at 0 instead of failing.
                    if (!fields[4].contentEquals("")) {
                        // Latitude comes first and longitude second, each scaled by 1e6 and
                        // truncated toward zero: "46.5,-71.25" gives latitude 46500000 and
                        // longitude -71250000. A value with no comma makes coordinates[1] throw,
                        // and an empty part makes parseDouble throw.
                        final String[] coordinates = fields[4].split(",", -1);
                        longitude = (int) (Double.parseDouble(coordinates[1]) * 1e6);
                        latitude = (int) (Double.parseDouble(coordinates[0]) * 1e6);
                    }
                    // Everything is parsed and resolved before the branch below, so a bad altitude
                    // or coordinate aborts the line before any setter runs, and an existing
                    // station stays unchanged.
                    final int height = Integer.parseInt(fields[14]);
                    if (stations.containsKey(fields[1])) {
                        final StationMeteo station = (StationMeteo) stations.get(fields[1]);
                        station.setXCoordinate(longitude);
                        station.setYCoordinate(latitude);
                        station.setZone(fields[5]);
                        station.setNom(fields[6]);
                        station.setRegion(fields[7]);
                        station.setDirectionVentMoyen(windVectors);
                        station.setDirectionVentRafale(gustVectors);
                        station.setCondition(fields[10]);
                        station.setHeure(fields[11]);
                        station.setVille(fields[12]);
                        station.setId(fields[13]);
                        station.setAltitude(height);
                        station.setHumidite(fields[15]);
                        station.setPointRosee(fields[16]);
                        station.setAddress(fields[2]);
                        station.setRoute(fields[3]);
                        station.setVisibilite(fields[17]);
                        station.setPrecipitation(fields[18]);
                        station.setTendancePression(fields[19]);
                        station.setIndiceUV(fields[20]);
                    }
                    else {
                        // The constructor takes the fields in its own order, not the order of the
                        // line, and the map key fields[1] is passed in as well.
                        stations.put(fields[1], new StationMeteo(fields[13], fields[6], fields[3], fields[12],
                            fields[7], fields[5], height, fields[10], fields[11], windVectors, gustVectors,
                            fields[15], fields[16], fields[17], fields[18], fields[19], fields[20], fields[1], fields[2],
                            longitude, latitude));
                    }
                }
                else if (fields[0].charAt(0) == '*') {   // '*' lists the ids to keep; the others are removed
                    // The names to keep are all the fields after the marker. The names to drop are
                    // collected first and removed afterwards, because removing from the map while
                    // iterating its values would throw ConcurrentModificationException. A '*' line
                    // with no names removes every station.
                    ArrayList names = new ArrayList();
                    ArrayList removedNames = new ArrayList();
                    names.addAll(Arrays.asList(fields).subList(1, fields.length));
                    for (Object station1 : stations.values()) {
                        final StationMeteo station = (StationMeteo) station1;
                        if (!names.contains(station.getName())) {
                            removedNames.add(station.getName());
                        }
                    }
                    for (Object removedName : removedNames) {
                        stations.remove(removedName);
                    }
                }
            }
            catch(Exception exception) {
                throw new Exception(exception + "*** ligne=<pre>" + line + "</pre>");
            }
        }
        catch(Throwable throwable) {
            // Failures thrown by parseFields also end up here and are rethrown as they are,
            // without the line text.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        // Erasure makes this cast a no-op, so the original throwable propagates whether or not it
        // is checked. The return type only lets callers write throw.
        throw (T) throwable;
    }
}
