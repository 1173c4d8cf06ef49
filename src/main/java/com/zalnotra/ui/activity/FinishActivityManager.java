/*
 * Single shared list of open classroom screens. Screens are registered through addActivity, and
 * finishActivity later closes every registered screen of a given class.
 */
package com.zalnotra.ui.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记下教室相关的页面，按类关闭
 */
public class FinishActivityManager {
    private static final FinishActivityManager manager = new FinishActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static FinishActivityManager getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        // 去掉已经关闭的页面
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            // Finishing screens are pruned only when another screen is added.
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    /**
     * 关闭该类的所有页面
     */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Exact class match: a subclass of cls is not closed.
            if (activity.getClass().equals(cls)) {
                // Removed through the iterator before finishing, so the loop can go on over the
                // list.
                it.remove();
                activity.finish();
            }
        }
    }
}
