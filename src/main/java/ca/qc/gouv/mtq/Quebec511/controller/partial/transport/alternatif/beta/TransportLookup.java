package ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.beta;

import ca.qc.gouv.mtq.Quebec511.domaine.transportcommun.TransportAlternatif;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;

/**
 * Partial controller looking up alternative transports by key.
 * 
 */
public final class TransportLookup {

    private final TransportLookupHost host;

    public TransportLookup(TransportLookupHost h) {
        host = h;
    }

    /**
     * 
     * @param key
     *            cle du transport
     * @return transport trouve, ou null
     */
    public static TransportAlternatif findTransportAlternatif(String key) {
        // The cast assumes the TRANSPORT_ALTERNATIF map holds only TransportAlternatif values; any
        // other type throws ClassCastException. A null result stays null.
        return (TransportAlternatif) GlobalApplication.getInstance().getReferenceMap(ReferenceType.TRANSPORT_ALTERNATIF).get(key);
    }

}
