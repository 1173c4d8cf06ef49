/*
 * RxFragment base that implements IBaseView with a lazy presenter, a loading dialog and timed
 * tips, and adds lazy loading. onLazyLoad runs once, after the view exists and while the fragment
 * is visible. Both onViewCreated and setUserVisibleHint go through lazyLoadDataIfPrepared, so
 * either call order triggers the load. The inflated root view is cached and reused.
 */
package com.ralsavel.app.mvp

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.trello.rxlifecycle3.components.support.RxFragment

abstract class BaseMvpTwoFragment<out T> : RxFragment(), IBaseView {

    /**
     * Kept across onCreateView calls, so initView runs only on the first inflation.
     */
    protected var mRootView: View? = null
    protected val mHandler by lazy { Handler() }
    private var isViewPrepare = false

    /**
     * Set after the first onLazyLoad and never reset, so later visibility changes do not load
     * again.
     */
    private var hasLoadData = false

    val mPresent by lazy { createPresent() }

    private val mLoadDialog by lazy {
        QMUITipDialog.Builder(activity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create()
    }

    abstract fun initView()

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun onLazyLoad()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewPrepare = true
        lazyLoadDataIfPrepared()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoadDataIfPrepared()
        }
    }

    private fun lazyLoadDataIfPrepared() {
        // Example: visible first with no view yet, this returns. onViewCreated then calls again
        // and loads. A later visible call finds hasLoadData set.
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            onLazyLoad()
            hasLoadData = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mRootView == null) {
            // With attachToRoot false, the fragment manager adds the view to container itself.
            mRootView = inflater.inflate(getLayoutId(), container, false)
            initView()
        }
        return mRootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending tip dismissal, so it does not run after destruction.
        mHandler.removeCallbacksAndMessages(null)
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
