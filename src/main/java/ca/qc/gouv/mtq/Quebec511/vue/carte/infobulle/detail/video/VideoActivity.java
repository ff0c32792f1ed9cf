/*
 * Plays one video by id. loadVideo builds the URL from the LIENURL reference entry "c" plus the
 * id, and wires the media controller and a looping completion listener. It then shows a recent
 * local copy or starts DownloadVideoTask, which calls showVideo back when done. videoId, videoUrl,
 * videoView and context are package-private so the task and the listener can read them. On a
 * configuration change, the views are found again and loadVideo runs again.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.queries.VideoHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.queries.VideoSource;
import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;

import java.io.File;
import java.util.Date;

public class VideoActivity extends AbstractActivity implements VideoSource {

	private VideoHolder presenter;
	
	String videoId;
	String videoUrl;
    VideoView videoView;
    private MediaController mediaController;
    private ProgressBar progressBar;
    private TextView unavailableView;
    Context context;
    /**
     * The download in progress, if any: a configuration change waits for it instead of starting another.
     */
    private DownloadVideoTask download;

    private void initViews() {
        videoView = (VideoView)findViewById(R.id.videoPlayer);
        progressBar = (ProgressBar)findViewById(R.id.pbVideoPlayer);
        unavailableView = (TextView)findViewById(R.id.txtVideoPlayer_contenuNonDisponible);
    }

    /**
     * True with a missing file changes nothing, and the progress bar stays. False hides the
     * progress bar and shows the unavailable message.
     */
    void showVideo(boolean downloaded) {
        if (downloaded) {
            File videoFile = new File(this.getFilesDir().getAbsolutePath(), "Quebec511.mp4");
            if (videoFile.exists()) {
                progressBar.setVisibility(View.GONE);
                videoView.setVideoPath(videoFile.getAbsolutePath());
                videoView.start();
                videoView.requestFocus();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            unavailableView.setVisibility(View.VISIBLE);
        }
    }

	private void loadVideo() {
		// The URL is the label of reference entry "c" followed by the id, e.g. label "P" and id
		// "42" give "P42". That entry must exist, or this line throws.
		videoUrl = ((LienURL)GlobalApplication.getReferenceMap(ReferenceType.LIENURL).get("c")).getLabel();
        videoUrl += videoId;
		// A new controller for the current videoView, since initViews may have just replaced it.
		mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
        // Restarts playback each time it ends, so the video loops.
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        // A download still running shows the video when it ends; a second one would rewrite the same file
        if (download != null && download.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        // Reuse the local file when it holds this video and is at most two minutes old
        if (GlobalApplication.getInstance().getDownloadedVideoId().equals(videoId)) {
			File videoFile = new File(this.getFilesDir().getAbsolutePath(), "Quebec511.mp4");
			// For example, a file modified 90,000 ms ago passes, since 90,000 <= 120,000. One
			// modified 150,000 ms ago is downloaded again. A missing file has lastModified 0, so
			// it never passes.
			Long twoMinutesInMs = 2*60*1000l;
			Long now = new Date().getTime();
                if (now - videoFile.lastModified() <= twoMinutesInMs) {
				showVideo(true);
				context = this;
				return;
			}
		}
		
		// Must be set before execute, since DownloadVideoTask reads activity.context on its
		// background thread.
		context = this;
		download = new DownloadVideoTask(this);
		download.execute();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.handleConfigurationChanged(config, R.layout.video_player);
		initViews();
		loadVideo();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.handleCreate(savedInstanceState, R.layout.video_player);
		Bundle extras = getIntent().getExtras();
		// The intent must carry a String extra "id". Without extras, this line throws.
		videoId = (String)extras.get("id");
		presenter = new VideoHolder(this);
		mediaController = new MediaController(this);
		initViews();
		loadVideo();
	}
}
