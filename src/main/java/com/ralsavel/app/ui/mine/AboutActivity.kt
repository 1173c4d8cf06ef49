/*
 * Shows the about screen: a light status bar, a titled top bar whose back button finishes the
 * activity, and the installed app version read from the package at runtime.
 */
package com.ralsavel.app.ui.mine

import com.qmuiteam.qmui.util.QMUIPackageHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.mvp.BaseActivity
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity: BaseActivity(){
    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("关于我们")
        barLayout.addLeftBackImageButton().setOnClickListener { finish() }
        // The version string comes from the package info, so it follows the build's versionName.
        mVersionTv.text = "版本号：V" + QMUIPackageHelper.getAppVersion(activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

}
