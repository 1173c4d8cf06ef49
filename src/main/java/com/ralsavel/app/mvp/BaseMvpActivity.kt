/*
 * Adds IBaseView behaviour to BaseActivity: one lazily built loading dialog that is reused, and
 * info tips that close themselves. The presenter is built by createPresent on the first access of
 * mPresent.
 */
package com.ralsavel.app.mvp

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * @desc mvp基础的Activity
 */
abstract class BaseMvpActivity<out T> : BaseActivity(), IBaseView {
    protected val mPresent by lazy { createPresent() }

    private val mLoadDialog by lazy {
        QMUITipDialog.Builder(activity)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .create()
    }

    override fun showLoading() {
        mLoadDialog.show()
    }

    override fun hideLoading() {
        if (mLoadDialog.isShowing) {
            mLoadDialog.dismiss()
        }
    }

    override fun showMessage(msg: String) {
        hideLoading()
        val tipDialog = QMUITipDialog.Builder(activity)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
            .setTipWord(msg)
            .create()
        tipDialog.show()
        // Dismisses the tip after 1500 ms. BaseActivity.onDestroy clears mHandler, so this is
        // dropped if the activity is destroyed first.
        mHandler.postDelayed({
            if (tipDialog.isShowing) {
                tipDialog.dismiss()
            }
        }, 1500)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    abstract fun createPresent(): T
}
