/*
 * Single shared holder of the current room's video aspect ratio, fixed at 4:3 with no setters, and
 * of the live URL that RoomClient sets after a successful join.
 */
package com.zalnotra.room;

/**
 * 当前房间的信息，进入房间时由 RoomClient 填写
 */
public class RoomInfo {
    private static final RoomInfo INSTANCE = new RoomInfo();

    // 视频宽高比 4:3
    private int wid_ratio = 4;
    private int hid_ratio = 3;
    private String liveRtmp;

    public static RoomInfo getInstance() {
        return INSTANCE;
    }

    public int getWid_ratio() {
        return wid_ratio;
    }

    public int getHid_ratio() {
        return hid_ratio;
    }

    public String getLiveRtmp() {
        return liveRtmp;
    }

    public void setLiveRtmp(String liveRtmp) {
        this.liveRtmp = liveRtmp;
    }
}
