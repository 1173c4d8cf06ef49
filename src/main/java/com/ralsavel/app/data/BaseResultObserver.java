/*
 * Reactive observer base that shows a loading indicator on subscribe and hides it on next, error
 * or complete. Raw errors are turned into a message by ExceptionHandle and passed to the abstract
 * onError(String). Subclasses receive results through onSuccess and onError.
 */
package com.ralsavel.app.data;

import com.ralsavel.app.mvp.IBaseView;
import com.ralsavel.app.net.exception.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseResultObserver<T> implements Observer<T> {

    /**
     * Off by default, so showing the loading indicator needs the two-argument constructor with
     * true.
     */
    private boolean mIsShowDialog = false;
    /**
     * May be null; each call through it checks for null first, so then nothing is shown.
     */
    private IBaseView mView;

    public BaseResultObserver(IBaseView view) {
        this.mView = view;
    }

    public BaseResultObserver(IBaseView view, boolean isShowDialog) {
        this.mView = view;
        this.mIsShowDialog = isShowDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        showLoadingDialog();
    }


    @Override
    public void onNext(T t) {
        // Hidden before onSuccess, so onSuccess runs after the indicator is gone; onComplete hides
        // it again.
        hideLoadingDialog();
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        hideLoadingDialog();
        // Calls the String overload, not itself; the Throwable is reduced to a message first.
        onError(ExceptionHandle.Companion.handleException(e));
    }

    @Override
    public void onComplete() {
        hideLoadingDialog();
    }

    private void showLoadingDialog() {
        if (mIsShowDialog && null != mView) mView.showLoading();
    }

    private void hideLoadingDialog() {
        if (mIsShowDialog && null != mView) mView.hideLoading();
    }


    protected void showMessageDialog(String msgStr) {
        if (null != mView) mView.showMessage(msgStr);
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg, boolean isNetWorkError);

    public abstract void onError(String msg);

}
