/*
 * Toggles the shown camera's favourite state. It flips CameraActivity.favorite, refreshes the
 * star, then adds or removes the camera name in the application's favourites.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.camera;

import android.view.View;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

final class FavoriteClickListener implements View.OnClickListener {
    final CameraActivity activity;

    FavoriteClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Flipped first, so the icon and the add or remove call both follow the new state.
        this.activity.favorite = !this.activity.favorite;

        this.activity.updateFavoriteIcon();

        if(this.activity.favorite)
        {
            GlobalApplication.addFavorite(this.activity.camera.getName());

        }
        else
        {
            GlobalApplication.removeFavorite(this.activity.camera.getName());
        }
    }
}
