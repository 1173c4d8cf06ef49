package com.ralsavel.app.mvp

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * @desc 基础的Fragment
 * initView runs once the view exists (onViewCreated), so requireView() and the synthetic view
 * properties work in it. onLazyLoad runs once, when the fragment is both visible and prepared.
 */
abstract class BaseFragment : RxFragment() {

    protected val mHandler by lazy { Handler() }
    private var isViewPrepare = false
    private var hasLoadData = false

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun onLazyLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        isViewPrepare = true
        lazyLoadDataIfPrepared()
    }

    /**
     * Visibility can arrive before or after onViewCreated; both paths run the check.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoadDataIfPrepared()
        }
    }

    private fun lazyLoadDataIfPrepared() {
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            onLazyLoad()
            hasLoadData = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending posts, so a delayed tip dismissal does not run after destruction.
        mHandler.removeCallbacksAndMessages(null)
    }
}
