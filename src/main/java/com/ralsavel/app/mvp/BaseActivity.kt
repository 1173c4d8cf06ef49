/*
 * Base activity that, on creation, makes the status bar translucent, inflates the subclass layout,
 * runs its view setup and registers itself with AppManager. Resume and pause are reported to
 * MobclickAgent. On destruction it drops pending mHandler work and unregisters from AppManager.
 */
package com.ralsavel.app.mvp

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import androidx.annotation.LayoutRes

import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.ralsavel.app.AppManager

/**
 * @desc mvp基础的Activity
 */
abstract class BaseActivity : RxAppCompatActivity() {
    lateinit var activity: Activity
        protected set

    val mHandler by lazy { Handler() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        // Set before setContentView and initView, so subclasses can already use activity inside
        // initView.
        activity = this
        setContentView(getLayoutId())
        initView()

        AppManager.addActivity(activity)
    }

    abstract fun initView()

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onResume() {
        super.onResume()

        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()

        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message, so delayed posts never run
        // after destruction.
        mHandler.removeCallbacksAndMessages(null)

        AppManager.removeActivity(activity)
    }
}
