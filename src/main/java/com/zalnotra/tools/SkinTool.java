/*
 * Single shared helper that puts the system sync icon on a loading image view; the context goes
 * unused, and a null view is ignored.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.widget.ImageView;

public class SkinTool {
    private static final SkinTool mInstance = new SkinTool();

    public static SkinTool getmInstance() {
        return mInstance;
    }

    /**
     * 加载中的图标（没有皮肤，用系统的图标）
     */
    public void setLoadingSkin(Context context, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(android.R.drawable.ic_popup_sync);
        }
    }
}
