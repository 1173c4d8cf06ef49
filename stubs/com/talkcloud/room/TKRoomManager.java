// Stand-in for the talkcloud room SDK's TKRoomManager (the live-room service can't be had): it knows the rooms listed in stubs/com/talkcloud/room/rooms.txt (read from the working directory: serial, live stream, recording path), and answers 4007 (no such room) for any other room or recording.
package com.talkcloud.room;

import android.text.TextUtils;

import com.classroomsdk.manage.WhiteBoradConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class TKRoomManager {
    /** The room service's answer for a serial it does not know. */
    public static final int ROOM_NOT_EXIST = 4007;
    private static final String ROOMS = "stubs/com/talkcloud/room/rooms.txt";

    private static final TKRoomManager INSTANCE = new TKRoomManager();
    /** serial → live stream ("" while the class has not begun); serial → recording path. */
    private static final Map<String, String> rooms = new HashMap<>(), records = new HashMap<>();

    static {
        try {
            for (String line : Files.readAllLines(Paths.get(ROOMS), StandardCharsets.UTF_8)) {
                String[] f = line.trim().split("\\s+");
                if (f.length < 3 || f[0].startsWith("#")) continue;
                rooms.put(f[0], f[1].equals("-") ? "" : f[1]);
                if (!f[2].equals("-")) records.put(f[0], f[2]);
            }
        } catch (IOException e) {
            // no room list here: the service knows no rooms
        }
    }

    private RoomUser mySelf = new RoomUser();
    private String liveUrl;

    public static TKRoomManager getInstance() {
        return INSTANCE;
    }

    /** 0 when the room exists, else ROOM_NOT_EXIST. */
    public int checkRoom(String host, String serial) {
        if (TextUtils.isEmpty(host) || serial == null || !rooms.containsKey(serial)) {
            return ROOM_NOT_EXIST;
        }
        return 0;
    }

    /** 0 when the room has a recording served at path (host:8081 followed by the recording's path), else ROOM_NOT_EXIST. */
    public int checkRecord(String host, String serial, String path) {
        if (checkRoom(host, serial) != 0 || !records.containsKey(serial) || !(host + ":8081" + records.get(serial)).equals(path)) {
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
