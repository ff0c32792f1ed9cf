/*
 * Stores the HalteHost passed in at construction in a final field, never reassigned.
 */
package ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.epsilon;

/**
 * Holds only its host reference and defines no operations.
 */
public final class HalteHolder {

    private final HalteHost host;

    public HalteHolder(HalteHost h) {
        host = h;
    }

}
