/*
 * Fragment counterpart of BaseMvpActivity. It builds the presenter through createPresent on first
 * use and keeps one loading dialog for reuse. Info tips are closed after 1500 ms through the
 * inherited mHandler.
 */
package com.ralsavel.app.mvp

import android.os.Bundle

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

abstract class BaseMvpFragment<out T> : BaseFragment(), IBaseView {

    protected val mPresent by lazy { createPresent() }

    private val mLoadDialog by lazy {
        QMUITipDialog.Builder(activity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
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
        // Closes the loading dialog first, so the tip is not shown alongside the spinner.
        hideLoading()
        val tipDialog = QMUITipDialog.Builder(activity).setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
            .setTipWord(msg).create()
        tipDialog.show()
        mHandler.postDelayed({
            if (tipDialog.isShowing) {
                tipDialog.dismiss()
            }
        }, 1500)
    }

    abstract fun createPresent(): T
}
