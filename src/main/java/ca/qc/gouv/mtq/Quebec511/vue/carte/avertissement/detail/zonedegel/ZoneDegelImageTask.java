/*
 * Downloads one image from the URL string passed to execute and, on the main thread, puts it into
 * the zoneImage view of the activity it was built with. doInBackground reads only the first
 * parameter. loadDrawable turns the stream from URL.getContent into a Drawable, and maps any
 * exception to null after printing its trace.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.zonedegel;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

final class ZoneDegelImageTask extends AsyncTask {

    final ZoneDegelActivity activity;

    ZoneDegelImageTask(final ZoneDegelActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Drawable doInBackground(Object[] parametres) {
        // Only the first parameter is read; it must be a String.
        return loadDrawable((String) parametres[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the main thread. A failed download yields null, which leaves the image empty.
        activity.zoneImage.setImageDrawable((Drawable) result);
    }

    private static Drawable loadDrawable(final String url) {
        Drawable drawable;
        try {
            // Closed once read, on success or failure.
            try (InputStream input = (InputStream) new URL(url).getContent()) {
                drawable = Drawable.createFromStream(input, "source");
            }
        } catch(Exception e) {
            drawable = null;
            e.printStackTrace();
        }
        return drawable;
    }

}
