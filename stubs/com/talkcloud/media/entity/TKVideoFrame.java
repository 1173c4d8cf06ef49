// Stand-in for the talkcloud media SDK's TKVideoFrame: one I420 frame, its three planes and size.
package com.talkcloud.media.entity;

import java.nio.ByteBuffer;

public class TKVideoFrame {
    public ByteBuffer yBuffer;
    public ByteBuffer uBuffer;
    public ByteBuffer vBuffer;
    public int width;
    public int height;
}
