/*
 * Downloads the video at activity.videoUrl into the app's files directory as Quebec511.mp4, on a
 * background thread. It then calls activity.showVideo on the main thread with true or false. The
 * activity's videoId is recorded in GlobalApplication only after the whole body is written.
 * VideoActivity.loadVideo checks that record to reuse a recent file. activity.context, videoUrl
 * and videoId must all be set before execute.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.video;

import android.os.AsyncTask;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadVideoTask extends AsyncTask {
    final VideoActivity activity;

    DownloadVideoTask(VideoActivity activity) {
        this.activity = activity;
    }

    private Boolean download() {
        try {
            // Cleared while the file is rewritten and recorded once it is whole, so VideoActivity
            // never reuses a file still being written or left half-written.
            GlobalApplication.getInstance().setDownloadedVideoId("");
            // activity.context is set in loadVideo before execute; this line reads it on the
            // background thread.
            File videoFile = new File(activity.context.getFilesDir().getAbsolutePath(), "Quebec511.mp4");
            if (videoFile.exists()) {
                videoFile.delete();
            }
            URL url = new URL(activity.videoUrl);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            // Caches are off so each run fetches the current file from the server.
            c.setUseCaches(false);
            c.connect();
            // Both streams and the connection are closed on failure too.
            try (InputStream in = c.getInputStream(); FileOutputStream fos = new FileOutputStream(videoFile)) {
                // Copies in 1024-byte chunks. read gives -1 at the end, and only len bytes are
                // written each time, e.g. a last chunk of 300 bytes writes 300.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } finally {
                c.disconnect();
            }
            GlobalApplication.getInstance().setDownloadedVideoId(activity.videoId);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return download();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // download always returns a Boolean, so this cast holds.
        activity.showVideo((Boolean)result);
    }
}
