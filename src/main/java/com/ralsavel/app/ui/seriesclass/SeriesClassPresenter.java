/*
 * Fetches the meetings of a series and passes them to the attached SeriesClassActivity. The
 * request goes through the shared API service and is composed with the ioToMain scheduler
 * transformer and the view's bindToLifecycle transformer. The result then lands either in showData
 * or in showMessage.
 */
package com.ralsavel.app.ui.seriesclass;

import com.ralsavel.app.data.HttpResultObserver;
import com.ralsavel.app.data.RetrofitHelper;
import com.ralsavel.app.data.RxSchedulers;
import com.ralsavel.app.data.entity.SericeMeetingsEntity;
import com.ralsavel.app.mvp.BasePresenter;

import java.util.List;

public class SeriesClassPresenter extends BasePresenter<SeriesClassActivity> {
    public SeriesClassPresenter(SeriesClassActivity rootView) {
        // The view is attached in the constructor, so getMRootView already returns the activity
        // when createPresent is done.
        attachView(rootView);
    }


    public void getSericeMeetings(String servicesId) {
        RetrofitHelper.Companion.getApiService().sericeMeetings(servicesId)
                .compose(RxSchedulers.INSTANCE.ioToMain())
                .compose(getMRootView().bindToLifecycle())
                .subscribe(new HttpResultObserver<List<SericeMeetingsEntity>>(getMRootView()) {
                    @Override
                    public void success(List<SericeMeetingsEntity> result) {
                        // On success the whole list replaces the adapter data. An empty list shows
                        // an empty grid.
                        getMRootView().showData(result);
                    }

                    @Override
                    public void onError(String message) {
                        // On error only a message is shown and the grid keeps its earlier
                        // contents, which start out empty.
                        getMRootView().showMessage(message);
                    }
                });
    }

}
