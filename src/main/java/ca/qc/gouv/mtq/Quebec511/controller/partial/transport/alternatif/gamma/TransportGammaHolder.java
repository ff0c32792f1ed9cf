package ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.gamma;

/**
 * Holds only its host reference and defines no operations.
 */
public final class TransportGammaHolder {

    private final TransportGammaHost host;

    public TransportGammaHolder(TransportGammaHost h) {
        host = h;
    }

}
