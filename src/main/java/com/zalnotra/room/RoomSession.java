package com.zalnotra.room;

/**
 * 当前房间的状态
 */
public class RoomSession {
    /**
     * 是否已上课
     */
    public static boolean isClassBegin;
}
