/*
 * Opens VideoActivity for the shown camera, passing it the camera's name under the "id" extra.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.video.VideoActivity;

final class PlayVideoClickListener implements View.OnClickListener {
    final CameraActivity activity;

    PlayVideoClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        final Bundle bundle = new Bundle();

        // The camera name, not the layer key cameraId, is what goes into the "id" extra.
        bundle.putString("id", this.activity.camera.getName());

        Intent intent = new Intent(v.getContext(), VideoActivity.class);
        intent.putExtras(bundle);

        v.getContext().startActivity(intent);
    }
}
