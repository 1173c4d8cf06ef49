/*
 * Holds one view reference and a disposable container. detachView drops the view and clears
 * pending subscriptions, and clear leaves the container usable for a later attach.
 */
package com.ralsavel.app.mvpjava;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Mvp层的presenter基类
 */
public class BasePresenter<V> {
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    private V mRootView;

    void attachView(V view) {
        mRootView = view;
    }

    void detachView() {
        this.mRootView = null;
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * Returns true if view is attached to presenter, false otherwise.
     */
    private boolean isViewAttached() {
        return mRootView != null;
    }
}
