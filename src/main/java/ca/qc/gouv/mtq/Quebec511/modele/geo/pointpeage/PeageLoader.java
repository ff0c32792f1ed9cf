/*
 * Applies text lines one at a time to the toll-point map taken from the database at construction,
 * so changes land directly in that shared map. Each line is parsed into fields. Only a line whose
 * first field starts with '+' has an effect: it adds a PointPeage under field 1 or updates the one
 * already there. Parse and conversion failures are rethrown unchecked with the line text appended.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.pointpeage;

import ca.qc.gouv.mtq.Quebec511.domaine.pointpeage.PointPeage;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.HashMap;

public final class PeageLoader extends LineCommand {
    private final BaseDonnees database;
    private final HashMap points;

    public PeageLoader(BaseDonnees database) {
        this.database = database;
        // Seven matches the highest index read below, fields[6].
        this.minArgs = 7;
        this.points = database.getPointsPeage();
    }

    public final void load(String line) {
        PointPeage point;
        String[] coords;

        try {
            this.parseFields(line);

            try {
                // '+' line: add or update an entry
                if (this.fields[0].charAt(0) == '+') {
                    // The -1 limit keeps trailing empty parts, and a value with no comma leaves
                    // coords[1] missing, so the index error is wrapped below.
                    coords = this.fields[6].split(",", -1);
                    // coordinates are stored as integers scaled by one million
                    int yCoord = (int)(Double.parseDouble(coords[1]) * 1e6);
                    int xCoord = (int)(Double.parseDouble(coords[0]) * 1e6);

                    if (this.points.containsKey(this.fields[1])) {
                        point = (PointPeage)this.points.get(this.fields[1]);

                        // An existing entry keeps its object and key, with fields 2, 4 and 5 and
                        // the coordinates overwritten; field 3 is read only when creating.
                        point.setAddress(this.fields[2]);
                        // The second comma-separated value goes to setXCoordinate and the first to
                        // setYCoordinate, in the same order the constructor below receives them.
                        point.setXCoordinate(yCoord);
                        point.setYCoordinate(xCoord);
                        point.setAdresse(this.fields[4]);
                        point.setModePaiement(this.fields[5]);
                    } else {
                        point = new PointPeage(this.fields[1], this.fields[3], this.fields[2], yCoord, xCoord, this.fields[4], this.fields[5]);
                        this.points.put(this.fields[1], point);
                    }
                }

                return;
            } catch (Exception exception) {
                // Any failure, including an empty first field making charAt(0) throw, becomes a
                // message that ends with the offending line.
                throw new Exception(exception + "*** ligne=<pre>" + line + "</pre>");
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked Exception escape a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
