package ca.qc.gouv.mtq.Quebec511.controller.partial.segment;

/**
 * Interface for SegmentList
 * 
 */
public interface SegmentListHost {

}
