/*
 * Keeps the EvenementHost handed to its constructor in a final field, unchecked and never
 * replaced.
 */
package ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.gamma;

/**
 * Holds only its host reference and defines no operations.
 */
public final class EvenementHolder {

    private final EvenementHost host;

    public EvenementHolder(EvenementHost h) {
        host = h;
    }

}
