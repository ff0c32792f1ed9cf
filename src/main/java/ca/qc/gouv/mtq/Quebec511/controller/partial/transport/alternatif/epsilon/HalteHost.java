/*
 * Has no members, so any class can implement it directly.
 */
package ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.epsilon;

public interface HalteHost {

}
