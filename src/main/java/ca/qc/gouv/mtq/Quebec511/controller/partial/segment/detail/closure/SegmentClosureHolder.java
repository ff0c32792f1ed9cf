/*
 * Keeps the closure host given at construction and holds no other state.
 */
package ca.qc.gouv.mtq.Quebec511.controller.partial.segment.detail.closure;

public final class SegmentClosureHolder {

    private final SegmentClosureHost host;

    public SegmentClosureHolder(SegmentClosureHost h) {
        host = h;
    }

}
