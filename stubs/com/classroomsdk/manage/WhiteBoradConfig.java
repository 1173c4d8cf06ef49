// Stand-in for the classroom SDK's WhiteBoradConfig: keeps the file server port of the room last joined.
package com.classroomsdk.manage;

public class WhiteBoradConfig {
    private static final WhiteBoradConfig INSTANCE = new WhiteBoradConfig();
    private int fileServierPort;

    public static WhiteBoradConfig getsInstance() {
        return INSTANCE;
    }

    public int getFileServierPort() {
        return fileServierPort;
    }

    public void setFileServierPort(int port) {
        fileServierPort = port;
    }
}
