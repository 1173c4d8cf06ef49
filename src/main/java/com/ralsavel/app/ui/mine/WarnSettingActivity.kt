/*
 * Sets up a plain settings screen from activity_warn_setting, with a light status bar and a titled
 * top bar whose back button finishes the activity.
 */
package com.ralsavel.app.ui.mine

import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.mvp.BaseActivity

import kotlinx.android.synthetic.main.activity_warn_setting.*

class WarnSettingActivity : BaseActivity() {

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("提醒设置")
        barLayout.addLeftBackImageButton().setOnClickListener { finish() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_warn_setting
    }
}
