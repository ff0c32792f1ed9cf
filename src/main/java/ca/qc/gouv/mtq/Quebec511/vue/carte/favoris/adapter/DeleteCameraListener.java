/*
 * Handles a row's delete button. It removes the camera's name from the application favourites and
 * hides the row rather than detaching it, so the index of every other row stays valid.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.favoris.adapter;

import android.view.View;

import ca.qc.gouv.mtq.Quebec511.domaine.camera.Camera;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

final class DeleteCameraListener
        implements View.OnClickListener
{
    final FavorisCameraAdapter adapter;
    final Camera camera;
    final int position;


    DeleteCameraListener(FavorisCameraAdapter adapter, Camera camera, int position)
    {
        this.adapter = adapter;
        this.camera = camera;
        this.position = position;
    }

    public final void onClick(View v)
    {
        GlobalApplication.getInstance().removeFavorite(camera.getName());
        // position is the adapter's 1-based row counter, so subtracting one gives the child index.
        // For example, the third row shown hides child 2.
        this.adapter.activity.getFavorisSection().getChildAt(position - 1).setVisibility(View.GONE);
    }
}
