/*
 * Comparator that orders MapDataSource objects by the Integer each one holds in its getOrdres()
 * map under the key given at construction. ListeFiltres.filtrerParTexte builds one from its search
 * text.
 */
package ca.qc.gouv.mtq.Quebec511.modele.filtres;

import ca.qc.gouv.mtq.Quebec511.domaine.util.MapDataSource;

import java.util.Comparator;

final class ComparateurParCle implements Comparator {

    final Integer cle;


    ComparateurParCle(Integer cle) {

        this.cle = cle;
    }


    @Override
    public final int compare(Object object, Object object1) {

        int resultat = 0;

        MapDataSource mapObject = (MapDataSource) object;
        MapDataSource mapObject1 = (MapDataSource) object1;

        // Les elements ayant la cle passent avant ceux qui ne l'ont pas
        if(mapObject.getOrdres().containsKey(cle) && mapObject1.getOrdres().containsKey(cle)) {
            // For example, values 3 and 7 give a negative result, so the first object sorts
            // earlier. A value that is not an Integer throws ClassCastException.
            resultat = ((Integer) mapObject.getOrdres().get(cle)).compareTo((Integer) mapObject1.getOrdres().get(cle));
        }else if(mapObject.getOrdres().containsKey(cle)) {
            resultat = -1;
        }else if(mapObject1.getOrdres().containsKey(cle)) {
            resultat = 1;
        }

        return resultat;
    }
}
