/*
 * Settings screen whose rows open other screens or web pages, start an upgrade check, open the
 * app's store listing, clear the cache and log the user out. The loading dialog is built on the
 * first cache clear and reused after that. Logging out asks for confirmation first, then calls
 * ConfigHelper.logout, announces the change on the event bus and closes the screen.
 */
package com.ralsavel.app.ui.mine

import android.content.Intent
import android.net.Uri
import com.eightbitlab.rxbus.Bus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.tencent.bugly.beta.Beta
import com.ralsavel.app.R
import com.ralsavel.app.event.UserLogoutEvent
import com.ralsavel.app.mvp.BaseActivity
import com.ralsavel.app.utils.ConfigHelper
import com.ralsavel.app.utils.DataCleanManager
import com.ralsavel.app.utils.openActivity
import com.ralsavel.app.utils.openWeb
import com.ralsavel.app.utils.toast
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity() {
    // Created only on first access, which is the first cache-clear tap, and reused for every later
    // tap.
    private val mLoadDialog by lazy {
        QMUITipDialog.Builder(activity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create()
    }

    override fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        barLayout.setTitle("设置")
        barLayout.addLeftBackImageButton().setOnClickListener { finish() }
        mAboutTv.setOnClickListener { openActivity(AboutActivity::class.java) }
        mNoticeTv.setOnClickListener { openActivity(WarnSettingActivity::class.java) }
        mCheckTv.setOnClickListener { Beta.checkUpgrade(true, true) }
        mPrivacyTv.setOnClickListener { openWeb("http://www.vendor.example/#/selfinfo") }
        mStartTv.setOnClickListener {
            // The market URI opens the listing in whatever store app handles it. If starting it
            // throws, for example an ActivityNotFoundException when no app can handle it, the
            // catch opens a web page for the same package name instead.
            try {
                val uri = Uri.parse("market://details?id=$packageName")
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    uri
                )
                // Both intents add FLAG_ACTIVITY_NEW_TASK so the target opens in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                val uri = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                e.printStackTrace()
            }
        }
        mClearTv.setOnClickListener {
            mLoadDialog.show()
            // The clear is called directly here. The 1000 ms delay below only decides when the
            // done toast appears and the dialog closes.
            DataCleanManager.clearAllCache(activity)
            mHandler.postDelayed({
                toast("清除完成")
                // The check skips dismissing a dialog that is no longer showing.
                if (mLoadDialog.isShowing) mLoadDialog.dismiss()
            }, 1000)
        }
        mQuitTv.setOnClickListener {
            QMUIDialog.MessageDialogBuilder(activity).setTitle("温馨提示")
                .setMessage("确定要退出登录吗？")
                .addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                }
                .addAction(0, "退出", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, _ ->
                    ConfigHelper.logout()
                    // Any subscriber to UserLogoutEvent hears of the logout before this screen
                    // finishes.
                    Bus.send(UserLogoutEvent())
                    dialog.dismiss()
                    finish()
                }
                .create().show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }
}
