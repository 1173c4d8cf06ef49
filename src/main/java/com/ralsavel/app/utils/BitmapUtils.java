/*
 * Stand-alone bitmap helpers that share no state. Two overloads draw one bitmap over another on a
 * canvas, the second with a scaled background first. One method decodes a content Uri with a
 * downsampling factor. One re-encodes a bitmap as JPEG at falling quality until it is near 200 KB.
 */
package com.ralsavel.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * 合并图片法1
     *
     * @param bmp1        要进行合并的图片
     * @param bmp2        要进行合并的图片
     * @param myWidth     上面图片的宽度
     * @param paddingLeft 上面图片的左边偏移量
     * @param paddingTop  上面图片的上边偏移量
     */
    public static Bitmap mergeBitmap(Bitmap bmp1, Bitmap bmp2, int myWidth, int paddingLeft, int paddingTop) {
        // A null or recycled input makes the method return null instead of drawing.
        if (bmp1 == null || bmp1.isRecycled()
                || bmp2 == null || bmp2.isRecycled()) {
            return null;
        }

        int w = bmp1.getWidth();
        int h = bmp1.getHeight();
        // The result takes bmp1's size and config, so anything drawn past bmp1's bounds is
        // clipped.
        Bitmap bmp = Bitmap.createBitmap(w, h, bmp1.getConfig());
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        // bmp2 is placed from the bottom-right corner, and myWidth is used for both axes. Example:
        // w=500, h=800, myWidth=100, paddingLeft=20, paddingTop=30 gives left 380 and top 670.
        canvas.drawBitmap(bmp2, w - myWidth - paddingLeft, h - myWidth - paddingTop, null);
        return bmp;
    }

    /**
     * 合并图片方法2
     *
     * @param bmp1        要进行合并的图片
     * @param bmp2        要进行合并的图片
     * @param myWidth     上面图片的宽度
     * @param paddingLeft 上面图片的左边偏移量
     * @param paddingTop  上面图片的上边偏移量
     * @param bmp3        背景
     */
    public static Bitmap mergeBitmap(Bitmap bmp1, Bitmap bmp2, int myWidth, int paddingLeft, int paddingTop, Bitmap bmp3) {
        // Only bmp1 and bmp2 are checked here; bmp3 must be non-null, or getWidth below throws.
        if (bmp1 == null || bmp1.isRecycled()
                || bmp2 == null || bmp2.isRecycled()) {
            return null;
        }

        int w = bmp1.getWidth();
        int h = bmp1.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, bmp1.getConfig());
        Canvas canvas = new Canvas(bmp);

        Matrix matrix = new Matrix();
        // The scale is uniform and fits the background to bmp1's width. Example: bmp3 250 px wide
        // and w=500 give 2.0. The background's height scales by the same factor, and any part past
        // h is clipped.
        float scale = (float) (w / (bmp3.getWidth() * 1.0));
        matrix.setScale(scale, scale);
        canvas.drawBitmap(bmp3, matrix, null);

        // Drawing order sets the layers: background first, then bmp1, then bmp2 on top. Opaque
        // pixels of bmp1 hide the background.
        canvas.drawBitmap(bmp1, new Matrix(), null);

        canvas.drawBitmap(bmp2, w - myWidth - paddingLeft, h - myWidth - paddingTop, null);
        return bmp;
    }


    /**
     * <p>图片转换成Bitmap
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        // The stream is opened twice because the first decode reads only the bounds and consumes
        // it. The second open starts again from the beginning for the real decode.
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A size of -1 means the bounds pass could not decode the data, so there is nothing to
        // scale.
        if (originalWidth == -1 || originalHeight == -1)
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // The longer side decides the factor, cut to an int. Example: 2000x1000 gives
        // 2000/480=4.16, so 4. A square image takes neither branch and keeps 1.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // inSampleSize is an integer divisor, so each side shrinks by roughly that factor.
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        // The decoder can return null here if the data fails on the full decode.
        Bitmap ThumbBitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return ThumbBitmap;
    }

    /**
     * <p>压缩图片
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This first full-quality pass decides whether the loop below runs at all.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        int options = 100;
        // Integer KB, so the loop stops once the length is below 201*1024 = 205824 bytes. The
        // first pass re-encodes at quality 100, then 90, 80 and so on down to 0 at the least.
        while (baos.toByteArray().length / 1024 > 200 && options >= 0) { //循环判断如果压缩后图片是否大于200kb,大于继续压缩
            baos.reset();//清空baos
            //这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // After the pass at quality 0, options falls to -10 and the loop ends whatever the
            // size. That allows at most 11 passes inside the loop.
            options -= 10;//每次都减少10
        }
        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        return BitmapFactory.decodeStream(isBm, null, null);
    }
}
