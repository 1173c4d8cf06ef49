// Stand-in for the talkcloud room SDK's RoomUser: the joined user as the room knows it.
package com.talkcloud.room;

public class RoomUser {
    public String peerId = "";
    public int role = -1;
}
