/*
 * Declares no members; LienUrlLookup takes one in its constructor.
 */
package ca.qc.gouv.mtq.Quebec511.controller.partial.segment.detail.lienurl;

public interface LienUrlHost {

}
