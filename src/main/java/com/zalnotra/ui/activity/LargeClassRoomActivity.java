/*
 * Shows a full-screen live view with no title bar and ties its playback to the activity lifecycle.
 * Playback starts in onCreate with the live RTMP address from the RoomInfo singleton. The view is
 * then resumed, paused and released as the activity resumes, pauses and is destroyed.
 */
package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zalnotra.room.RoomInfo;
import com.zalnotra.ui.view.LargeClassLiveView;

/**
 * 大班课：播放房间的直播流
 */
public class LargeClassRoomActivity extends TKBaseActivity {
    private LargeClassLiveView mLiveView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs window features requested before setContentView, so this comes after
        // super.onCreate but before the view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLiveView = new LargeClassLiveView(this);
        setContentView(mLiveView);

        mLiveView.onPlayLive(RoomInfo.getInstance().getLiveRtmp());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLiveView.onResumeLive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLiveView.onPauseLive();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLiveView.onRelease();
    }
}
