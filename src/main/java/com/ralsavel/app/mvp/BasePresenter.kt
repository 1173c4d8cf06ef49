package com.ralsavel.app.mvp

/**
 * @desc mvp基础的Presenter
 * The view is held from attachView until detachView; callbacks go through mRootView?., so a
 * response that arrives after detachView reaches no view.
 */
open class BasePresenter<V> {
    var mRootView: V? = null
        private set

    fun attachView(view: V) {
        mRootView = view
    }

    fun detachView() {
        mRootView = null
    }
}
