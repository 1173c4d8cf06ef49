/*
 * Attaches the given IntroduceActivity as its view when constructed and adds no behaviour of its
 * own.
 */
package com.ralsavel.app.ui.introduce;

import com.ralsavel.app.mvp.BasePresenter;

public class IntroducePresenter extends BasePresenter<IntroduceActivity> {
    public IntroducePresenter(IntroduceActivity introduceActivity) {
        attachView(introduceActivity);
    }
}
