/*
 * Shows a live stream in a 16:9 SurfaceView through IjkMediaPlayer, with a side column that holds
 * an IM view handed in from outside and a placeholder image with status text shown while there is
 * no video. The constructor inflates the layout, sizes the video area from the screen size and
 * starts in image state. onPlayLive builds a player and prepares it asynchronously; onPrepared
 * starts it, and onInfo switches to video state at the first rendered frame. onError falls back to
 * image state and may retry or open a reconnect dialog. The isPlay, isPause, isDelClassBegin,
 * isClickClassbegin and connectionCount flags gate these re-entrant calls.
 */
package com.zalnotra.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classroomsdk.tools.ScreenScale;
import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.SkinTool;
import com.zalnotra.tools.Tools;
import com.talkcloud.room.TKRoomManager;

import java.io.IOException;

import skin.support.content.res.SkinCompatResources;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 课程相关的view
 */
public class LargeClassLiveView extends RelativeLayout implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnErrorListener{


    private Context mContext;

    private View contentView;
    /**
     * Screen width and height used for layout, and the toolbar height subtracted from the height
     * before fitting a 16:9 area.
     */
    private int wid;
    private int hid;
    private int toolBarHeight;

    private SurfaceView surfaceView;
    private View v_bg;

    private ImageView ivTeaBg;
    private RelativeLayout rlLiveTeabg;
    private LinearLayout llLiveStatus;
    private TextView tvLiveStatus;
    private RelativeLayout rlIm;
    private ImageView loadingImageView;
    private TextView tv_load;
    private RelativeLayout rl_loadding;

    private IjkMediaPlayer mMediaPlayer;


    public LargeClassLiveView(Context context) {
        this(context, null);
    }

    public LargeClassLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeClassLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Match-parent params are set before inflating, so the view fills its parent unless a
        // parent's own params replace them.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.tk_layout_large_class_live, this);
        surfaceView = contentView.findViewById(R.id.sv_live);
        v_bg = contentView.findViewById(R.id.v_bg);

        ivTeaBg = contentView.findViewById(R.id.iv_live_teabg);
        rlLiveTeabg = contentView.findViewById(R.id.rl_live_teabg);
        llLiveStatus = contentView.findViewById(R.id.ll_live_status);
        tvLiveStatus = contentView.findViewById(R.id.tv_live_status);

        loadingImageView = contentView.findViewById(R.id.loadingImageView);
        SkinTool.getmInstance().setLoadingSkin(mContext, loadingImageView);

        tv_load = contentView.findViewById(R.id.tv_load);
        rlIm= contentView.findViewById(R.id.rl_im);
        rl_loadding = contentView.findViewById(R.id.rl_loadding);
        rlIm.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.tk_liveim_bg));
        // First sizing uses the screen width; the post at the end of the sizing method corrects it
        // once the real view width is known.
        initView(ScreenScale.getScreenWidth());
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        // Puts the video surface above other surfaces in the window, so the transparent surface is
        // not hidden behind them.
        surfaceView.setZOrderMediaOverlay(true);
        // Starts with the started-status text and the image placeholder; the surface stays visible
        // but shows nothing until a stream renders.
        onStatus(true);
        onLiveViewState(false);
    }


    private void initView(final int width) {
        wid = width;
        hid = ScreenScale.getScreenHeight();

        final int mVideoLeft;
        final int videoWidth;
        final int mVideoWid;
        final int mVideoHid;
        // Example on a 1920x1080 screen: 1920/7 = 274, times 3 = 822, divided by 4 = 205, times
        // 0.4 gives a toolbar height of 82.
        toolBarHeight = (int) ((wid / 7) * 3 / 4 * 0.4);

        // The code picks whichever dimension limits a 16:9 area of height hid minus the toolbar.
        // On 1920x1080, 998*16/9 = 1774 is not wider than 1920, so the video is 1774 wide and
        // centred with (1920-1774)/2 = 73 on each side.
        if ((((hid - toolBarHeight) * 16 / 9) > wid)) {
            mVideoLeft = 0;
        } else {
            mVideoLeft = (wid - (hid - toolBarHeight) * 16 / 9) / 2;
        }
        if ((((hid - toolBarHeight) * 16 / 9) > wid)) {
            videoWidth = wid;
        } else {
            videoWidth = (hid - toolBarHeight) * 16 / 9;
        }
        // The video width is split into quarters: the IM column and the teacher slot are one
        // quarter wide, and the status and loading views centre on the left three quarters.
        mVideoWid = videoWidth / 4;
        // The teacher slot height follows the room's height-to-width ratio applied to that quarter
        // width.
        mVideoHid = mVideoWid * RoomInfo.getInstance().getHid_ratio() / RoomInfo.getInstance().getWid_ratio();
        RelativeLayout.LayoutParams lpVideo = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        lpVideo.width = videoWidth;
        lpVideo.height = lpVideo.width * 9 / 16;
        surfaceView.setLayoutParams(lpVideo);

        RelativeLayout.LayoutParams lpVideoBg = (RelativeLayout.LayoutParams) v_bg.getLayoutParams();
        lpVideoBg.width = videoWidth;
        lpVideoBg.height = lpVideoBg.width * 9 / 16;
        v_bg.setLayoutParams(lpVideoBg);

        int mVideoTopMargin = 0;
        // Only when width is the limit does the video get centred vertically. On 1080x1920:
        // toolbar 46, video 1080x607, top margin (1874-607)/2 = 633.
        if (((((hid - toolBarHeight) * 16 / 9) > wid))) {
            mVideoTopMargin = (hid - toolBarHeight - lpVideo.height) / 2;
        }

        RelativeLayout.LayoutParams lpIm = (RelativeLayout.LayoutParams) rlIm.getLayoutParams();
        lpIm.width = mVideoWid;
        // The IM column fills the rest of the video height below the teacher slot.
        lpIm.height = lpVideo.height - mVideoHid;
        lpIm.topMargin = mVideoHid + mVideoTopMargin;
        lpIm.rightMargin = mVideoLeft;
        rlIm.setLayoutParams(lpIm);

        RelativeLayout.LayoutParams lpTeabg = (RelativeLayout.LayoutParams) rlLiveTeabg.getLayoutParams();
        lpTeabg.width = lpIm.width;
        lpTeabg.height = mVideoHid;
        lpTeabg.rightMargin = mVideoLeft;
        // A left margin of three quarters of the video width places the teacher slot in the
        // rightmost quarter.
        lpTeabg.leftMargin = mVideoLeft + lpIm.width * 3;
        lpTeabg.topMargin = mVideoTopMargin + (mVideoHid - lpTeabg.height) / 2;

        RelativeLayout.LayoutParams lpTeabgIv = (RelativeLayout.LayoutParams) ivTeaBg.getLayoutParams();
        lpTeabgIv.width = lpIm.width;
        lpTeabgIv.height = mVideoHid * 3 / 5;
        // Runs after layout, so measured widths are known for centring at 3/8 of the video width.
        llLiveStatus.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)llLiveStatus.getLayoutParams();
                lp.leftMargin = mVideoLeft + videoWidth / 8 * 3 - llLiveStatus.getMeasuredWidth() / 2;
                llLiveStatus.setLayoutParams(lp);

                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)rl_loadding.getLayoutParams();
                lp2.leftMargin = mVideoLeft + videoWidth / 8 * 3 - rl_loadding.getMeasuredWidth() / 2;
                rl_loadding.setLayoutParams(lp2);

                // Re-sizes with the real width when it differs from the assumed one by more than
                // 10 pixels; each pass posts again and stops once the widths agree.
                if(contentView.getWidth() > 100 && Math.abs(width - contentView.getWidth()) > 10)
                    initView(contentView.getWidth());
            }
        });
    }

    public void setImView(RelativeLayout rlIm_) {
        // A view can have only one parent, so it is detached before being added here, or addView
        // would throw.
        ViewGroup gp = (ViewGroup)rlIm_.getParent();
        if(null != gp){
            if(gp instanceof ViewGroup){
                gp.removeView(rlIm_);
            }
        }
        rlIm.addView(rlIm_);
    }

    /**
     * 视频和图片的切换
     *
     * @param isVideo
     */
    public void onLiveViewState(boolean isVideo) {
        // The surface is always left visible; only the placeholder parts and the video background
        // are toggled.
        surfaceView.setVisibility(View.VISIBLE);
        rlLiveTeabg.setVisibility(isVideo ? GONE : VISIBLE);
        ivTeaBg.setVisibility(isVideo ? GONE : VISIBLE);
        v_bg.setVisibility(isVideo ? View.GONE : VISIBLE);
        rlLiveTeabg.setVisibility(isVideo ? GONE : VISIBLE);
        llLiveStatus.setVisibility(isVideo ? View.GONE : VISIBLE);
    }

    private boolean isDelClassBegin;

    public void onStatus(final boolean isTeaBegin) {
        // After a call with false, later calls are ignored until onPlayLive clears this latch.
        if (isDelClassBegin) {
            return;
        }
        isDelClassBegin = !isTeaBegin;
        if (!isTeaBegin) {
            surfaceView.setVisibility(GONE);
        }
        tvLiveStatus.setText(mContext.getString(isTeaBegin ? R.string.live_statue1 : R.string.live_statue2));
    }

    private boolean isPlay;

    public void onPlayLive(final String rtmp) {
        // Empty or null addresses are ignored without touching any state.
        if (TextUtils.isEmpty(rtmp)) {
            return;
        }
        try {
            // Blocks a second player while one is preparing; isPlay is cleared at first frame, on
            // error, on pause or on an IOException.
            if (isPlay) {
                return;
            }
            isDelClassBegin = false;
            isPlay = true;
            isVideoLoadding(true);
            llLiveStatus.setVisibility(View.GONE);
            // A retry or reconnect replaces the player, so the one before is released first.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new IjkMediaPlayer(mContext, "stream.host.example", TKRoomManager.getInstance().getMySelf().peerId, true, false);
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
            // Playback does not start on its own; onPrepared starts it. The format and player
            // options below cut probing and buffering to lower live-stream delay.
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 8);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setDisplay(surfaceView.getHolder());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {

                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    //SurfaceView的大小修改后，新的Surface会被创建，此处需要把新的Surface赋予给MediaPlayer
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {

                }
            });
            mMediaPlayer.setDataSource(mContext, Uri.parse(rtmp), null);
            // Returns at once; onPrepared or onError follows on the player's callbacks.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing is preparing, so a later call may play again.
            isPlay = false;
            isVideoLoadding(false);
        }
    }

    /**
     * Releases the player and hides the loading overlay without changing the play flags.
     */
    public void onRelease() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        isVideoLoadding(false);
    }


    private boolean isPause;

    /**
     * 暂停播放时
     */
    public void onPauseLive() {
        // isPause lets onResumeLive start a new player; isPlay is cleared so that call is not
        // blocked.
        isPause = true;
        isPlay = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        surfaceView.setZOrderMediaOverlay(false);
        surfaceView.setVisibility(GONE);
    }

    /**
     * 恢复播放时
     */
    public void onResumeLive() {
        // Only a paused view replays, using the room's current stream address; the surface is
        // shown again either way.
        if (isPause)
            onPlayLive(RoomInfo.getInstance().getLiveRtmp());
        surfaceView.setVisibility(View.VISIBLE);
        surfaceView.setZOrderMediaOverlay(true);
        isPause = false;
    }




    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (mMediaPlayer != null)
            mMediaPlayer.start();
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // The first rendered frame ends loading, switches to video, frees onPlayLive for a later
        // restart and resets the reconnect count.
        if (what == IjkMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            isVideoLoadding(false);
            onLiveViewState(true);
            isPlay = false;
            connectionCount = 0;
        }
        return false;
    }

    private int connectionCount;

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Resets to image state first, so a retry below starts from a clean loading state.
        isPlay = false;
        isVideoLoadding(false);
        onLiveViewState(false);
        // A pending class-begin click gets one automatic retry; the flag is cleared so a second
        // error does not retry again.
        if (isClickClassbegin) {
            onPlayLive(RoomInfo.getInstance().getLiveRtmp());
            isClickClassbegin = false;
        }
        if (what == IjkMediaPlayer.MEDIA_ERROR_IJK_PLAYER) {
            // With a network, the status is reset and, if class has begun, the reconnect dialog is
            // offered; without one, an offline message is shown instead.
            if (Tools.isNetworkAvailable(mContext)) {
                onStatus(!isTeaClassBegin);
                onLiveViewState(false);
                if (RoomSession.isClassBegin) {
                    onConnection();
                }
            } else {
                onLiveViewState(false);
                tvLiveStatus.setText(mContext.getString(R.string.live_statue3));
            }
        }
        return false;
    }

    private boolean isClickClassbegin;
    private boolean isTeaClassBegin;

    private void onConnection() {
        final Context context = mContext;
        if (context != null) {
            Tools.showDialog(context, R.string.remind, mContext.getString(R.string.live_err1), mContext.getString(R.string.live_cancle), mContext.getString(R.string.live_ok), new Tools.OnDialogClickListener() {
                @Override
                public void dialog_ok(Dialog dialog) {
                    // Choosing OK resets the count and tries to play the room's stream again.
                    connectionCount = 0;
                    onPlayLive(RoomInfo.getInstance().getLiveRtmp());
                }

                @Override
                public void dialog_cancle(Dialog dialog) {
                    // Each cancel counts one attempt. With the role check true, cancels at counts
                    // 1 and 2 re-prompt after 3 seconds, and the third cancel stops prompting.
                    connectionCount++;
                    onLiveViewState(false);
                    isVideoLoadding(false);
                    tvLiveStatus.setText(mContext.getString(R.string.live_statue4));
                    if (connectionCount < 3 && TKRoomManager.getInstance().getMySelf().role == 98) {
                        tvLiveStatus.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onConnection();
                            }
                        }, 3000);
                    }
                }
            });
        }
    }


    public void isVideoLoadding(boolean isLoadding) {
        rl_loadding.setVisibility(isLoadding ? View.VISIBLE : View.GONE);
        // While loading, the teacher slot is hidden; when loading ends its current visibility is
        // kept, not restored.
        rlLiveTeabg.setVisibility(isLoadding ? View.GONE : rlLiveTeabg.getVisibility());
        tvLiveStatus.setVisibility(isLoadding ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the one-shot flag that onError consumes for its single automatic retry.
     */
    public void setOnClickClassBegin(boolean is) {
        isClickClassbegin = is;
    }
}
