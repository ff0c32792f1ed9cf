/*
 * An empty interface that declares no methods or constants.
 */
package ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.gamma;

public interface EvenementHost {

}
