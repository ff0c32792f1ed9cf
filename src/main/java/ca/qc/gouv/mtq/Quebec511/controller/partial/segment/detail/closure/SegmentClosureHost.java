package ca.qc.gouv.mtq.Quebec511.controller.partial.segment.detail.closure;

/**
 * Host of the segment closure partial controller.
 * 
 */
public interface SegmentClosureHost {

}
