package ca.qc.gouv.mtq.Quebec511.controller.partial.segment.detail.lienurl;

import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;

/**
 * Partial controller looking up URL links by key.
 * 
 */
public final class LienUrlLookup {

    private final LienUrlHost host;

    public LienUrlLookup(LienUrlHost h) {
        host = h;
    }

    /**
     * 
     * @param key
     *            cle du lien
     * @return lien trouve, ou null
     */
    public static LienURL findLienUrl(String key) {

        // The cast assumes the LIENURL map holds only LienURL values; any other type throws
        // ClassCastException. A null result stays null.
        return (LienURL) GlobalApplication.getInstance().getReferenceMap(ReferenceType.LIENURL).get(key);

    }

}
