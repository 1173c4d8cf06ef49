// Stand-in for the talkcloud room SDK's TKRoomManager (the live-room service can't be had): rooms are kept in an in-memory registry that whoever runs the rooms fills through registerRoom(serial, liveUrl); a room exists only when a host is given and its serial is registered, otherwise the check answers 4007 (no such room).
package com.talkcloud.room;

import android.text.TextUtils;

import com.classroomsdk.manage.WhiteBoradConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TKRoomManager {
    /** The room service's answer for a serial it does not know. */
    public static final int ROOM_NOT_EXIST = 4007;

    private static final TKRoomManager INSTANCE = new TKRoomManager();
    private static final Map<String, String> rooms = new ConcurrentHashMap<>();

    private RoomUser mySelf = new RoomUser();
    private String liveUrl;

    public static TKRoomManager getInstance() {
        return INSTANCE;
    }

    /** Opens a room under this serial; its live stream plays from liveUrl. */
    public static void registerRoom(String serial, String liveUrl) {
        rooms.put(serial, liveUrl == null ? "" : liveUrl);
    }

    /** 0 when the room exists, else ROOM_NOT_EXIST. */
    public int checkRoom(String host, String serial) {
        if (TextUtils.isEmpty(host) || serial == null || !rooms.containsKey(serial)) {
            return ROOM_NOT_EXIST;
        }
        return 0;
    }

    /** Checks the room and, when it exists, enters it as this user; returns the check's code. */
    public int joinRoom(String host, int port, String serial, String peerId, int role) {
        int code = checkRoom(host, serial);
        if (code != 0) {
            return code;
        }
        RoomUser user = new RoomUser();
        user.peerId = peerId;
        user.role = role;
        mySelf = user;
        liveUrl = rooms.get(serial);
        WhiteBoradConfig.getsInstance().setFileServierPort(port);
        return 0;
    }

    public RoomUser getMySelf() {
        return mySelf;
    }

    /** Live stream of the joined room. */
    public String getLiveUrl() {
        return liveUrl;
    }
}
