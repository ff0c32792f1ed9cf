/*
 * Orders MapDataSource objects by calling compareTo on their getTitle() values. A null title
 * throws, so ListeFiltres.trierParTitre drops items with null titles before sorting.
 */
package ca.qc.gouv.mtq.Quebec511.modele.filtres;

import ca.qc.gouv.mtq.Quebec511.domaine.util.MapDataSource;

import java.util.Comparator;

final class ComparateurParTitre implements Comparator {

    @Override
    public final int compare(Object object, Object object1) {

        MapDataSource mapObject = (MapDataSource) object;
        MapDataSource mapObject1 = (MapDataSource) object1;

        return (mapObject.getTitle().compareTo(mapObject1.getTitle()));
    }
}
