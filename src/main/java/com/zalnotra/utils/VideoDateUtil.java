/*
 * Turns decoded video frames into a flipped, cropped background image for a view. onSetYuvDate
 * joins a frame's planes, converts them with yuvI420toARGB and stores the result in the static
 * bmp. roatePicture then mirrors bmp, crops it to a width:height ratio and sets it as the view
 * background. Until bmp exists, roatePicture reschedules itself on the view.
 */
package com.zalnotra.utils;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.bumptech.glide.util.ByteBufferUtil;
import com.talkcloud.media.entity.TKVideoFrame;

public class VideoDateUtil {
    /**
     * Holds only the latest frame; each onSetYuvDate call replaces it with a new bitmap.
     */
    public static Bitmap bmp;
    private static int RELOAD;

    public static void onSetYuvDate(TKVideoFrame tkVideoFrame) {
        byte[] yBytes = ByteBufferUtil.toBytes(tkVideoFrame.yBuffer);
        byte[] vBytes = ByteBufferUtil.toBytes(tkVideoFrame.vBuffer);
        byte[] uBytes = ByteBufferUtil.toBytes(tkVideoFrame.uBuffer);

        int len = yBytes.length + uBytes.length + vBytes.length;
        byte[] data = new byte[len];

        // The planes are packed Y, then U, then V, which is the layout yuvI420toARGB indexes into.
        System.arraycopy(yBytes, 0, data, 0, yBytes.length);
        System.arraycopy(uBytes, 0, data, yBytes.length, uBytes.length);
        System.arraycopy(vBytes, 0, data, yBytes.length + uBytes.length, vBytes.length);
        int[] arr = yuvI420toARGB(data, tkVideoFrame.width, tkVideoFrame.height);
        bmp = Bitmap.createBitmap(tkVideoFrame.width, tkVideoFrame.height, Bitmap.Config.ARGB_8888);
        bmp.setPixels(arr, 0, tkVideoFrame.width, 0, 0,
                tkVideoFrame.width, tkVideoFrame.height);
    }

    /**
     * Expects at least width*height*3/2 bytes: a full luma plane followed by two quarter-size
     * chroma planes, each sample shared by a 2x2 pixel block.
     */
    public static int[] yuvI420toARGB(byte[] yuv420sp, int width, int height) {
        final int frameSize = width * height;
        int[] rgb = new int[frameSize];
        for (int j = 0; j < frameSize; j++) {
            // uvp indexes the first chroma plane by half row and half column. For width 4, height
            // 2 and j=6 (row 1, column 2) it is 8 + 0*2 + 1 = 9. The second plane is read
            // frameSize/4 further on.
            final int uvp = frameSize + (j / width / 2) * (width / 2) + (j % width / 2);
            int y = (yuv420sp[j] & 0xff);
            int v = (yuv420sp[uvp] & 0xff);
            int u = (yuv420sp[uvp + frameSize / 4] & 0xff);

            int r = (int) (y + 1.8556 * (v - 128));
            int g = (int) (y - (0.1872 * (v - 128) + 0.4681 * (u - 128)));
            int b = (int) (y + (1.5748 * (u - 128)));

            // Each channel is clamped to 0..255; y=200 with v=255 gives r=435, which is stored as
            // 255.
            if (r > 255) {
                r = 255;
            } else if (r < 0) {
                r = 0;
            }
            if (g > 255) {
                g = 255;
            } else if (g < 0) {
                g = 0;
            }
            if (b > 255) {
                b = 255;
            } else if (b < 0) {
                b = 0;
            }
            // Alpha is fixed at 255, with b in bits 16-23, g in 8-15 and r in 0-7.
            rgb[j] = (0xff << 24) | ((b << 16) & 0xff0000) | ((g << 8) & 0xff00) | (r & 0xff);
        }
        return rgb;
    }

    public static void roatePicture(boolean isLeftOrRight, final View view, int widRatio, int hidRatio) {
        if (bmp != null && view != null) {
            Camera mCamera3D = new Camera();
            mCamera3D.save();
            Matrix matrix = new Matrix();

            // true turns the image 180 degrees about the Y axis (a left-right mirror), false turns
            // it about the X axis (an upside-down flip).
            if (isLeftOrRight) {
                mCamera3D.rotateY(180);
            } else {
                mCamera3D.rotateX(180);
            }

            mCamera3D.getMatrix(matrix);
            mCamera3D.restore();
            matrix.preTranslate(bmp.getWidth() >> 1, bmp.getHeight() >> 1);
            matrix.postTranslate(bmp.getWidth(), bmp.getHeight());
            Bitmap bitmap = null;
            try {
                // Keeps full width with height width*hid/wid, centred: 320x480 at 2:1 gives a
                // 320x160 crop from y=160.
                if (widRatio > hidRatio) {//裁剪的时候为了保持画面的全屏效果，需要注意宽高裁剪的位置
                    bitmap = Bitmap.createBitmap(bmp, 0, (bmp.getHeight() - bmp.getWidth() * hidRatio / widRatio) / 2, bmp.getWidth(), bmp.getWidth() * hidRatio / widRatio, matrix, true);
                } else if (widRatio == hidRatio) {
                    bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                } else {
                    // For a taller target the full height is kept and the width becomes
                    // width*wid/hid, centred; 480 wide at 1:2 gives a 240-wide crop from x=120.
                    bitmap = Bitmap.createBitmap(bmp, (int) (bmp.getWidth() * (1 - (float) (widRatio) / hidRatio)) / 2, 0, bmp.getWidth() * widRatio / hidRatio, bmp.getHeight(), matrix, true);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                view.setBackground(new BitmapDrawable(bitmap));
            }
        } else {
            // Waits for a frame, retrying every 100 ms. RELOAD is static and only incremented, so
            // all calls share one count, and once it has reached 8 no call retries again.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RELOAD += 1;
                    if (RELOAD >= 8) {
                        return;
                    }
                    roatePicture(isLeftOrRight, view, widRatio, hidRatio);
                }
            }, 100);
        }
    }
}
