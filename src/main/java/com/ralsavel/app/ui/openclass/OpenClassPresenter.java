/*
 * Presenter for the open-class screen, which attaches the activity as its view when constructed.
 * getDate requests the live parent types from the API service. Before subscribing, it composes the
 * scheduler transformer and the view's lifecycle binding. getMRootView is called at request time,
 * so a view must be attached before getDate runs.
 */
package com.ralsavel.app.ui.openclass;

import com.ralsavel.app.data.HttpResultObserver;
import com.ralsavel.app.data.RetrofitHelper;
import com.ralsavel.app.data.RxSchedulers;
import com.ralsavel.app.data.entity.LiveParmentTypesEntity;
import com.ralsavel.app.mvp.BasePresenter;

import java.util.List;

public class OpenClassPresenter extends BasePresenter<OpenClassActivity> {

    public OpenClassPresenter(OpenClassActivity openClassActivity) {

        attachView(openClassActivity);
    }

    void getDate() {
        RetrofitHelper.Companion.getApiService().liveParmentTypes()
                .compose(RxSchedulers.INSTANCE.ioToMain())
                .compose(getMRootView().bindToLifecycle())
                .subscribe(new HttpResultObserver<List<LiveParmentTypesEntity>>(getMRootView()) {
                    @Override
                    public void success(List<LiveParmentTypesEntity> o) {

                    }
                });
    }
}
