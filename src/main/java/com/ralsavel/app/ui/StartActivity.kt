/*
 * Splash screen that waits 2 seconds, shows a privacy dialog until it has been accepted once, and
 * then routes onward. If the stored "app_version" matches the installed version it opens
 * MainActivity, otherwise WelActivity. The presenter is attached at construction and detached in
 * onDestroy.
 */
package com.ralsavel.app.ui

import android.os.Bundle
import com.billy.android.preloader.interfaces.DataLoader
import com.qmuiteam.qmui.util.QMUIPackageHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralsavel.app.R
import com.ralsavel.app.data.entity.TypesGroupEntity
import com.ralsavel.app.dialog.PrivacyDialog
import com.ralsavel.app.mvp.BaseMvpActivity
import com.ralsavel.app.present.StartPresent
import com.ralsavel.app.ui.main.MainActivity
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.openActivity

class StartActivity : BaseMvpActivity<StartPresent>() {

    init {
        mPresent.attachView(this)
    }

    override fun createPresent(): StartPresent = StartPresent()

    override fun onDestroy() {
        super.onDestroy()
        mPresent.detachView()
    }

    override fun initView() {

        QMUIStatusBarHelper.setStatusBarDarkMode(this)

        // mHandler drops the pending step when the screen is destroyed within the 2 s.
        mHandler.postDelayed({
            // While "isFirst" reads false, the dialog appears on every launch. Only a click in the
            // dialog sets it and moves on.
            if (!ConfigHelper.getBoolean("isFirst")) {
                PrivacyDialog.newInstance()
                        .setOnClickListener {
                            ConfigHelper.putBoolean("isFirst", true)
                            starMain()
                        }.show(supportFragmentManager, "privacy")
            } else {
                starMain()
            }
        }, 2000)
    }

    fun starMain() {
        // Example: stored "1.2" and installed "1.2" opens MainActivity with an empty Bundle. Any
        // mismatch opens WelActivity.
        if (ConfigHelper.getString("app_version").equals(QMUIPackageHelper.getAppVersion(applicationContext))) {
            openActivity(MainActivity::class.java, Bundle())
        } else {
            openActivity(WelActivity::class.java)
        }
        // Finishing removes the splash from the back stack, so Back does not return to it.
        this.finish()
    }

    /**
     * Adapts the presenter's typesGroup call to the preloader library's DataLoader interface.
     */
    class Loader(val mPresent: StartPresent) : DataLoader<List<TypesGroupEntity>> {
        override fun loadData(): List<TypesGroupEntity> {
            return mPresent.typesGroup()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_start
}
