/*
 * Declares no members; TransportLookup receives one through its constructor.
 */
package ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.beta;

public interface TransportLookupHost {

}
