/*
 * Joins a live room or a recorded playback room through TKRoomManager and opens the matching
 * screen, reading settings from a string-keyed map. joinRoom records the host in webServer, the
 * nickname, serial and user id in shared preferences, and the live URL in RoomInfo and
 * RoomSession. It then starts LargeClassRoomActivity. joinPlayBackRoom opens VideoViewPlayActivity
 * with the recording address. A nonzero result code goes to the callback instead.
 */
package com.zalnotra.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talkcloud.room.TKRoomManager;
import com.zalnotra.interfaces.JoinmeetingCallBack;
import com.zalnotra.ui.activity.LargeClassRoomActivity;
import com.zalnotra.ui.activity.TransparentActivity;
import com.zalnotra.ui.activity.VideoViewPlayActivity;

import java.util.Map;

/**
 * 进入直播房间和回放房间。房间检查的结果在主线程稍后返回，所以调用之后才设置的回调也能收到错误码。
 */
public class RoomClient {
    /**
     * 房间服务地址，进入房间时记下，重新进入时使用
     */
    public static String webServer = "global.talk-cloud.net";

    /**
     * One shared instance, so the callback and handler are common to every caller.
     */
    private static final RoomClient INSTANCE = new RoomClient();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Only one callback at a time; each setCallBack replaces the previous one.
     */
    private JoinmeetingCallBack callBack;

    public static RoomClient getInstance() {
        return INSTANCE;
    }

    public void setCallBack(JoinmeetingCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 进入直播房间，成功后打开大班课
     */
    public void joinRoom(final Activity activity, final Map<String, Object> params) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String host = getString(params, "host");
                String serial = getString(params, "serial");
                String nickName = getString(params, "nickname");
                String userId = getString(params, "userid");
                // 未指定角色时为学生
                int role = getInt(params, "userrole", 2);
                // The port defaults to 80 when missing or not a number: "8080" gives 8080, and
                // "abc" gives 80.
                int code = TKRoomManager.getInstance().joinRoom(host, getInt(params, "port", 80), serial, userId, role);
                // A failed join stores nothing and opens nothing.
                if (code != 0) {
                    onFail(code);
                    return;
                }
                webServer = host;
                // 重新进入房间（TransparentActivity）时读取
                activity.getSharedPreferences("RoomNuberAndNick", Context.MODE_PRIVATE).edit()
                        .putString("Nick", nickName)
                        .putString("parentSerial", serial)
                        .putString("userId", userId)
                        .apply();
                String liveRtmp = TKRoomManager.getInstance().getLiveUrl();
                RoomInfo.getInstance().setLiveRtmp(liveRtmp);
                // 房间有直播流即已上课
                RoomSession.isClassBegin = !TextUtils.isEmpty(liveRtmp);
                activity.startActivity(new Intent(activity, LargeClassRoomActivity.class));
                // A TransparentActivity caller is closed once the class opens; any other caller
                // stays.
                if (activity instanceof TransparentActivity) {
                    ((TransparentActivity) activity).finsh();
                }
            }
        });
    }

    /**
     * 进入回放房间，播放录制的视频：443 端口用 https，其他用 http，地址为 path
     */
    public void joinPlayBackRoom(final Activity activity, final Map<String, Object> params) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int code = TKRoomManager.getInstance().checkRecord(getString(params, "host"), getString(params, "serial"), getString(params, "path"));
                if (code != 0) {
                    onFail(code);
                    return;
                }
                String scheme = getInt(params, "port", 80) == 443 ? "https://" : "http://";
                Intent intent = new Intent(activity, VideoViewPlayActivity.class);
                intent.putExtra("mp4Url", scheme + getString(params, "path"));
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Reads the callback when the failure happens, so a later setCallBack still receives it; with
     * none set, the code is dropped.
     */
    private void onFail(int code) {
        if (callBack != null) {
            callBack.callBack(code);
        }
    }

    private static String getString(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Parses the string form: "443" gives 443. A missing key gives "" and a Double 443.0 gives
     * "443.0", and both fall back to def.
     */
    private static int getInt(Map<String, Object> params, String key, int def) {
        try {
            return Integer.parseInt(getString(params, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
