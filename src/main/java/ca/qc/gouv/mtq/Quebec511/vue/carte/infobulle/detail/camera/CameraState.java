/*
 * Holds a camera and its name-to-Drawable image map, kept across configuration changes through
 * onRetainNonConfigurationInstance and filled by CameraImagesTask.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.camera;

import ca.qc.gouv.mtq.Quebec511.domaine.camera.Camera;

import java.util.HashMap;

final class CameraState {
    final CameraActivity activity;

    CameraState(CameraActivity activity) {
        this.activity = activity;
    }

    private Camera camera;
    /**
     * Stays empty until CameraImagesTask downloads into it.
     */
    private HashMap images;

    public final Camera getCamera()
    {
        return this.camera;
    }

    public final void setCamera(Camera camera)
    {
        this.camera = camera;
    }

    public final void setImages(HashMap images) {
        this.images = images;
    }

    public final HashMap getImages() {
        return this.images;
    }
}
