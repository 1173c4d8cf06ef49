/*
 * Thin Glide wrappers that load into an ImageView. The URL overloads decode as a Bitmap, skip the
 * memory cache, and can add a circle crop or rounded corners.
 */
package com.ralsavel.app.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideHelper {
    public static void setHead(Context context, ImageView view, String avatar) {
        Glide.with(context).asBitmap().load(avatar).centerCrop().skipMemoryCache(true).transform(new CircleCrop()).into(view);
    }

    public static void load(Context context, ImageView view, String url, int rounded) {
        // A radius of 0 means no corner transform. Any other value is passed to RoundedCorners as
        // a pixel radius.
        if (rounded == 0)
            Glide.with(context).asBitmap().load(url).skipMemoryCache(true).into(view);
        else
            Glide.with(context).asBitmap().load(url).skipMemoryCache(true).transform(new RoundedCorners(rounded)).into(view);
    }

    public static void load(Context context, ImageView view, String url) {
        load(context, view, url, 0);
    }

    /**
     * The Uri overload uses Glide's default decoding and keeps the memory cache.
     */
    public static void load(Context context, ImageView view, Uri uri) {
        Glide.with(context).load(uri).into(view);
    }
}
