/*
 * Downloads a camera's still images off the UI thread, then lays them out in CameraActivity's
 * screen. doInBackground fills the CameraState's map with a "principal" image and one
 * "secondaire_i" image per camera direction, unless the map already has entries. It then returns
 * that map. onPostExecute runs on the UI thread: it shows the main image and one inflated
 * thumbnail per secondary entry. When the main image is null, it instead hides the progress bar
 * and shows the unavailable text.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.camera;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.domaine.camera.Camera;
import ca.qc.gouv.mtq.Quebec511.domaine.camera.CameraCentreGestion;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;

import java.util.HashMap;

final class CameraImagesTask extends AsyncTask {
   /**
    * Gives access to the views, and to the config that loadData sets before starting the task.
    */
   final CameraActivity activity;

   CameraImagesTask(CameraActivity activity) {
       super();
       this.activity = activity;
   }

    /**
     * Set in doInBackground and read in onPostExecute, which runs after it.
     */
    private Camera camera;

    @Override
    protected final Object doInBackground(Object[] params) {
        // params must be a CameraState[], since the cast fails on a plain Object[]; only its first
        // element is used.
        CameraState holder = ((CameraState[])params)[0];

        this.camera = holder.getCamera();

        // This is the holder's own map object, so entries put here stay in the retained state.
        HashMap map = holder.getImages();

        final String codeCentre = this.camera.getCodeCentre();
		// The camera centre is looked up by its code and must exist, or getLabel throws
		// NullPointerException.
		CameraCentreGestion cameraCentre = (CameraCentreGestion) GlobalApplication.getReferenceMap(ReferenceType.CAMERA).get(codeCentre);

        // A non-empty map means the images are already held, so nothing is downloaded.
        if(map.size() <= 0)
        {
            // Main image URL: centre label, then the config camera path, then the camera label and
            // ".jpg"; parts "A", "B/" and "C" give "AB/C.jpg".
            String imgUrl = String.format("%s%s%s.jpg", cameraCentre.getLabel(), this.activity.config.getCameraPath(), this.camera.getLabel());
            Drawable img = CameraActivity.downloadDrawable(imgUrl);
            map.put("principal", img);

            // Base URL for the secondary images, ending with the app language and a slash.
            imgUrl = String.format("%s%s%s/", cameraCentre.getLabel(), this.activity.config.getImagesPath(), GlobalApplication.getInstance().getLanguage());

            // One secondary image per direction. With getDirection() of 2, the keys are
            // secondaire_0 and secondaire_1 and the URL suffixes are _1.jpg and _2.jpg.
            for (int i = 0; i < this.camera.getDirection(); i++) {
                String url = String.format("%s%s_%s.jpg", imgUrl, this.camera.getImageUrl(), Integer.toString(i + 1));

                img = CameraActivity.downloadDrawable(url);

                // A failed download still stores null under its key, so map.size() counts it.
                map.put("secondaire_" + i, img);
            }
        }

        return map;
    }

    @Override
    protected final void onPostExecute(Object result) {

        HashMap map = (HashMap)result;

        final TextView titleView = (TextView)this.activity.findViewById(R.id.txtImageTitre_InformationCamera);

        final ImageView mainPic = (ImageView)this.activity.findViewById(R.id.imgCameraPrincipale_InformationCamera);

        titleView.setText(this.camera.getAddress());

        // The main image decides the branch; secondary thumbnails are only added when it loaded.
        if(map.get("principal") != null) {

            RelativeLayout loading = (RelativeLayout)this.activity.findViewById(R.id.imgCameraPrincipale_InformationCameraLoading);
            loading.setVisibility(View.GONE);

            mainPic.setBackgroundDrawable((Drawable)map.get("principal"));
            mainPic.setVisibility(View.VISIBLE);

            LinearLayout layout = (LinearLayout)this.activity.findViewById(R.id.rlCameraMiniature_InformationCamera);

            final LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Starts at 1 because one entry is the main image; with 3 entries, i = 1 and 2 read
            // secondaire_0 and secondaire_1.
            for (int i = 1; i < map.size(); i++) {
                View view = inflater.inflate(R.layout.camera_miniature, null);

                ImageView img = (ImageView)view.findViewById(R.id.imgCameraComparer_Camera);
                // The caption is looked up in the activity layout, not the thumbnail, and is made
                // visible once any thumbnail is added.
                TextView text = (TextView)this.activity.findViewById(R.id.txtCamerasMiniaturesInformation_InformationCamera);

                if(text != null) {
                    text.setVisibility(View.VISIBLE);
                }

                // A null secondary image leaves the thumbnail without a background.
                img.setBackgroundDrawable((Drawable)map.get("secondaire_" + (i - 1)));

                layout.addView(view);
            }
        }
        else {
            // With no main image, the loading indicator is hidden and the unavailable message
            // takes its place.
            ProgressBar progress = (ProgressBar)this.activity.findViewById(R.id.cpgbProgress_nonDisponible);
            progress.setVisibility(View.GONE);

            TextView text = (TextView)this.activity.findViewById(R.id.txtCamerasInformation_nonDisponible);
            text.setVisibility(View.VISIBLE);
        }
    }
}
