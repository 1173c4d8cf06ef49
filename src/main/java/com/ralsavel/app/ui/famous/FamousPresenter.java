/*
 * Presenter that only attaches the given FamousActivity as its view.
 */
package com.ralsavel.app.ui.famous;

import com.ralsavel.app.mvp.BasePresenter;

public class FamousPresenter extends BasePresenter<FamousActivity> {
    public FamousPresenter(FamousActivity famousActivity) {
        attachView(famousActivity);
    }
}
