package ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.epsilon;

/**
 * Holds only its host reference and defines no operations.
 */
public final class TransportEpsilonHolder {

    private final TransportEpsilonHost host;

    public TransportEpsilonHolder(TransportEpsilonHost h) {
        host = h;
    }

}
