/*
 * Keeps a final reference to the GareHost given at construction, with no validation.
 */
package ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.delta;

/**
 * Holds only its host reference and defines no operations.
 */
public final class GareHolder {

    private final GareHost host;

    public GareHolder(GareHost h) {
        host = h;
    }

}
