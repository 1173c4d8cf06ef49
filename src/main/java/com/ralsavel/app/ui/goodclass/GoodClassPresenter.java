/*
 * Attaches the given GoodClassActivity as its view when constructed and adds no behaviour of its
 * own.
 */
package com.ralsavel.app.ui.goodclass;

import com.ralsavel.app.mvp.BasePresenter;

public class GoodClassPresenter extends BasePresenter<GoodClassActivity> {
    public GoodClassPresenter(GoodClassActivity goodClassActivity) {
        attachView(goodClassActivity);
    }
}
