/*
 * Plays the video named by the "mp4Url" extra full screen with standard media controls. A back
 * button closes the activity, and onDestroy suspends the VideoView to release its player.
 */
package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zalnotra.R;

public class VideoViewPlayActivity extends TKBaseActivity {
    private VideoView mVideoView;
    MediaController mMediaController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and fullscreen flag are set before setContentView, because window
        // features cannot be requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN

        );
        setContentView(R.layout.activity_video_view_play);

        mVideoView = findViewById(R.id.video_view);
        mMediaController = new MediaController(this);

        String mp4Url = getIntent().getStringExtra("mp4Url");
        initMediaPlay(mp4Url);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initMediaPlay(String url) {
        mVideoView.setVideoPath(url);
        mVideoView.setMediaController(mMediaController);
        // start may run before the video is prepared; VideoView begins playback from position 0
        // once preparation completes.
        mVideoView.seekTo(0);
        mVideoView.requestFocus();
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null){
            mVideoView.suspend();
        }
    }
}
