/*
 * Starts the activity's video view again each time playback ends, so the video loops. It reads
 * activity.videoView when the completion happens, so it uses whichever view initViews found last.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.video;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoActivity activity;

    VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.videoView.start();
    }
}
