/*
 * Downloads one favourite row's pictures on a background thread and shows the main one on the main
 * thread. doInBackground stores the slot in a field and fills its image map. onPostExecute reads
 * that field back to set the view's background. The camera's management centre supplies the URL
 * template, and the adapter's config supplies the path pieces.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.favoris.adapter;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import ca.qc.gouv.mtq.Quebec511.domaine.camera.Camera;
import ca.qc.gouv.mtq.Quebec511.domaine.camera.CameraCentreGestion;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;

import java.util.HashMap;

final class ImageLoadTask
        extends AsyncTask
{
    final FavorisCameraAdapter adapter;
    private CameraImageSlot slot;
    private Camera camera;


    ImageLoadTask(FavorisCameraAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        CameraImageSlot slot = ((CameraImageSlot[]) params)[0];

        this.slot = slot;
        this.camera = slot.getCamera();

        // Downloads happen only when this map is empty, so a slot that already holds images is
        // returned unchanged.
        HashMap images = slot.getImages();
        // The centre code is the key into the CAMERA data. That lookup gives the management centre
        // whose URL template builds the image addresses.
        String cameraId = this.camera.getCodeCentre();

        // The code expects a centre to exist for this code, because ccg is used without a null
        // check.
        CameraCentreGestion ccg = (CameraCentreGestion) GlobalApplication.getInstance().getReferenceMap(ReferenceType.CAMERA).get(cameraId);

        if (images.size() <= 0)
        {
            // "%@" in the template is replaced by the language code
            String baseURL = ccg.getLabel().replace("%@", "fr");
            // The main image always uses the "fr" form of the template, whatever the application
            // language is.
            String ccgURL = baseURL + this.adapter.config.getCameraPath() + this.camera.getLabel() + ".jpg";

            Drawable principal = FavorisCameraAdapter.downloadDrawable(ccgURL);
            images.put("principal", principal);

            // Direction images use the application's current language instead.
            baseURL = ccg.getLabel().replace("%@", GlobalApplication.getInstance().getLanguage());

            // The URL suffixes count from 1 and the map keys from 0. With 3 directions, the files
            // _1.._3 are stored as secondaire_0..secondaire_2.
            for(int i = 0; i < this.camera.getDirection(); i++)
            {
                ccgURL = baseURL + this.adapter.config.getImagesPath() + this.camera.getImageUrl() + "_" + Integer.toString(i + 1) + ".jpg";

                Drawable directionImg = FavorisCameraAdapter.downloadDrawable(ccgURL);
                // A failed download stores null under its key instead of skipping the key.
                images.put("secondaire_" + i, directionImg);
            }
        }

        return images;
    }

    /**
     * Runs on the main thread. Only the main image is shown here, and the direction images stay in
     * the slot's map.
     */
    @Override
    protected final void onPostExecute(Object slotImages)
    {
        HashMap images = (HashMap) slotImages;
        ImageView imgFavoris = this.slot.getImageView();

        // On a failed download the view keeps its original visibility and background.
        if (images.get("principal") != null)
        {
            imgFavoris.setBackgroundDrawable((Drawable)images.get("principal"));
            imgFavoris.setVisibility(View.VISIBLE);
        }
    }
}
