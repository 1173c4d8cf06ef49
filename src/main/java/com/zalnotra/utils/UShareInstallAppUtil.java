/*
 * Asks the UMeng share API, through its instance for the activity, whether a platform's app is
 * installed.
 */
package com.zalnotra.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UShareInstallAppUtil {

    public static boolean getInstallApp(Activity activity, SHARE_MEDIA shareMedia){
        return UMShareAPI.get(activity).isInstall(activity,shareMedia);
    }
}
