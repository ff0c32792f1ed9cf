/*
 * Opens the camera detail screen when a favourite row is tapped. The camera's name goes in the
 * "id" extra, and the activity is started from the favourites activity.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.favoris.adapter;

import android.content.Intent;
import android.view.View;

import ca.qc.gouv.mtq.Quebec511.domaine.camera.Camera;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.camera.CameraActivity;

final class OpenCameraListener
        implements View.OnClickListener
{
    final FavorisCameraAdapter adapter;
    final Camera camera;


    OpenCameraListener(FavorisCameraAdapter adapter, Camera camera)
    {
        this.adapter = adapter;
        this.camera = camera;
    }

    public final void onClick(View v)
    {
        // The intent is built from the application context but started from the adapter's
        // activity.
        Intent cameraIntent = new Intent(GlobalApplication.getContext(), CameraActivity.class);
        cameraIntent.putExtra("id", this.camera.getName());
        this.adapter.activity.startActivity(cameraIntent);
    }
}
