/*
 * Carries one row's image view, its camera and a map of downloaded drawables from the adapter into
 * ImageLoadTask. The task fills the map off the main thread and then shows the main image in the
 * view.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.favoris.adapter;

import android.widget.ImageView;

import ca.qc.gouv.mtq.Quebec511.domaine.camera.Camera;

import java.util.HashMap;

final class CameraImageSlot
{
    private ImageView imageView;
    private Camera camera;
    /**
     * Keyed "principal" and "secondaire_N". An empty map is what makes ImageLoadTask download.
     */
    private HashMap images;


    CameraImageSlot(FavorisCameraAdapter adapter)
    {
        super();
    }

    public final void setImageView(ImageView imageView)
    {
        this.imageView = imageView;
    }

    public final ImageView getImageView()
    {
        return this.imageView;
    }

    public final void setCamera(Camera camera)
    {
        this.camera = camera;
    }

    public final Camera getCamera()
    {
        return this.camera;
    }

    public final void setImages(HashMap images)
    {
        this.images = images;
    }

    public final HashMap getImages()
    {
        return this.images;
    }
}
