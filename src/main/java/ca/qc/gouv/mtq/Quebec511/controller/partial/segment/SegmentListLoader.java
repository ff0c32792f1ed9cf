/*
 * Filters the stored warnings and events by a search text through ListeFiltres.
 */
package ca.qc.gouv.mtq.Quebec511.controller.partial.segment;

import ca.qc.gouv.mtq.Quebec511.modele.filtres.ListeFiltres;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;

import java.util.ArrayList;

/**
 * Partial controller used for segment list feature
 * 
 */
public final class SegmentListLoader {

    private final SegmentListHost host;

    public SegmentListLoader(SegmentListHost h) {
        host = h;

    }

    /**
     * Needs no instance: the warnings list, then the events list, then the search text go to
     * ListeFiltres.filtrerParTexte, and its untyped list is returned as is.
     */
    public static ArrayList loadList(String texte) {
       
        return ListeFiltres.filtrerParTexte(GlobalApplicationHelper.getAvertissements(),
                GlobalApplicationHelper.getEvenements(), texte);
    }
}
