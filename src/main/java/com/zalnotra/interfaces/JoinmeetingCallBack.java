/*
 * Receives the nonzero code when RoomClient fails to join or check a room.
 */
package com.zalnotra.interfaces;

/**
 * 进入房间的回调，romReturnCode 为房间服务返回的错误码
 */
public interface JoinmeetingCallBack {
    void callBack(int romReturnCode);
}
