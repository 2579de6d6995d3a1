/*
 * Plays one video, given as a "path" string extra, in a VideoView with standard media controls.
 * Playback follows the lifecycle: it resumes and starts again on onResume, pauses on onPause, and
 * is stopped on onDestroy. When a clip ends the completion listener seeks back to the start, and
 * the back button closes the screen.
 */
package com.lanvevio.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lanvevio.R;
import com.lanvevio.base.CBaseActivity;

public class VideoPreviewActivity extends CBaseActivity {

    private String path;
    private VideoView videoView;
    private View iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        // The extra is turned into a Uri with Uri.parse, so it may be a file path or any URI
        // string.
        path = getIntent().getStringExtra("path");
        videoView = findViewById(R.id.videoView);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> {
            finish();
        });
        Uri uri = Uri.parse(path);
        videoView = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        controller.setVisibility(View.VISIBLE);
        // The controller gives the user play, pause and seeking over the video.
        videoView.setMediaController(controller);
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());

        videoView.setVideoURI(uri);
        videoView.start();
    }


    class MyPlayerOnCompletionListener implements
            MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Seeking to 0 leaves the finished clip at its first frame; playback starts again only
            // through the controls or the next onResume.
            videoView.seekTo(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, so start is called a second time on first display.
        videoView.resume();
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
