package ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.delta;

/**
 * Holds only its host reference and defines no operations.
 */
public final class TransportDeltaHolder {

    private final TransportDeltaHost host;

    public TransportDeltaHolder(TransportDeltaHost h) {
        host = h;
    }

}
