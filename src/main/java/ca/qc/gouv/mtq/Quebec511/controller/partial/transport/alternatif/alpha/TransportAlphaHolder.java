package ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.alpha;

/**
 * Holds only its host reference and defines no operations.
 */
public final class TransportAlphaHolder {

    private final TransportAlphaHost host;

    public TransportAlphaHolder(TransportAlphaHost h) {
        host = h;
    }

}
