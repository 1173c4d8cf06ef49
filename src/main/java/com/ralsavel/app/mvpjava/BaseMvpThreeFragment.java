/*
 * Base fragment for MVP screens. onCreateView builds mPresent before asking the subclass for its
 * root view, which it keeps in mRootView. Loading and message tips use the hosting activity as
 * context and behave as in the activity base. There is one loading dialog, built lazily and only
 * hidden, and info tips close after 1500 ms.
 */
package com.ralsavel.app.mvpjava;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.ralsavel.app.mvp.IBaseView;

/**
 * Mvp基类Fragment
 */
public abstract class BaseMvpThreeFragment<T> extends RxFragment implements IBaseView {

    protected T mPresent;

    protected View mRootView;

    QMUITipDialog mLoadDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs again each time the view is recreated, and it always runs before initFragmentView
        // so that the view setup can use the presenter.
        createPresent();
        mRootView = initFragmentView(inflater, container, savedInstanceState);
        return mRootView;
    }

    protected abstract View initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void createPresent();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The hidden loading dialog still holds a window until it is dismissed.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        if (mLoadDialog == null) {
            // getActivity() is null once the fragment is detached, so show loading and messages
            // only while it is attached.
            mLoadDialog = new QMUITipDialog.Builder(getActivity())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
        }
        mLoadDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadDialog != null) {
            mLoadDialog.hide();
        }
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        QMUITipDialog dialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(message)
                .create();
        dialog.show();

        // The tip closes itself after 1500 ms unless it is already closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 1500);
    }
}
