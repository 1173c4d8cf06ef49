/*
 * Base activity for MVP screens. onCreate first has the subclass build mPresent, then makes the
 * status bar translucent with dark text, records this as context and activity, and registers with
 * AppManager, which onDestroy undoes. Umeng analytics gets a resume call and a pause call around
 * each visible period. A single loading dialog is built on the first showLoading and after that is
 * only hidden, while showMessage hides it and shows a short-lived info tip instead.
 */
package com.ralsavel.app.mvpjava;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle3.components.RxActivity;
import com.umeng.analytics.MobclickAgent;
import com.ralsavel.app.AppManager;
import com.ralsavel.app.mvp.IBaseView;

/**
 * Mvp基类Activity
 */
public abstract class BaseMvpThreeActivity<T> extends RxActivity implements IBaseView {

    protected T mPresent;

    protected Activity activity;

    protected Context context;

    /**
     * Null until the first showLoading call.
     */
    QMUITipDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before context and activity are assigned, so createPresent must not read those
        // fields, which are still null at that point.
        createPresent();
        // 透明状态栏
        QMUIStatusBarHelper.translucent(this);
        // 状态栏文字颜色
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        context = this;
        activity = this;
        AppManager.INSTANCE.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected abstract void createPresent();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.INSTANCE.removeActivity(this);
        // The hidden loading dialog still holds a window until it is dismissed.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        if (mLoadDialog == null) {
            mLoadDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
        }
        mLoadDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadDialog != null) {
            // Hiding rather than dismissing keeps the dialog for the next showLoading to reuse.
            mLoadDialog.hide();
        }
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(message)
                .create();
        // Each call builds a fresh tip. The Handler below binds to the calling thread's Looper, so
        // call this on a thread that has one, normally the main thread.
        dialog.show();

        // The tip closes itself after 1500 ms. The isShowing check skips closing if it is already
        // gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 1500);
    }

    public class OnBackClick implements View.OnClickListener {

        public OnBackClick() {

        }

        @Override
        public void onClick(View view) {
            // Finishes the enclosing activity, so any subclass screen can use an instance as its
            // back-button listener.
            BaseMvpThreeActivity.this.finish();
        }
    }
}
