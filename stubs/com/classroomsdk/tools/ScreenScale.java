// Stand-in for the classroom SDK's ScreenScale: the screen size from the system display metrics.
package com.classroomsdk.tools;

import android.content.res.Resources;

public class ScreenScale {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
