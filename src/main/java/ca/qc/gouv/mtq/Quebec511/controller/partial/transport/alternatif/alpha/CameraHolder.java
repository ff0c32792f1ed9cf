/*
 * Keeps a final reference to the CameraHost passed to its constructor, unchecked.
 */
package ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.alpha;

/**
 * Holds only its host reference and defines no operations.
 */
public final class CameraHolder {

    private final CameraHost host;

    public CameraHolder(CameraHost h) {
        host = h;
    }

}
