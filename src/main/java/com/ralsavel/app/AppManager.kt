package com.ralsavel.app

import android.app.Activity
import android.os.Process
import java.util.Stack

/**
 * @desc Activity栈管理
 * Every base activity adds itself in onCreate and removes itself in onDestroy.
 */
object AppManager {
    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /**
     * 退出应用: finishes every open activity, then ends the process.
     */
    fun appExit() {
        // A copy is walked, because a finishing activity may remove itself from the stack.
        activityStack.toList().forEach {
            if (!it.isFinishing) it.finish()
        }
        activityStack.clear()
        Process.killProcess(Process.myPid())
    }
}
