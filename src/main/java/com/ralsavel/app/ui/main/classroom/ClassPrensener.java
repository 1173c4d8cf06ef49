/*
 * Loads the classroom page data for a ClassFragment. Each method sends one request through the
 * shared API service, moves it off the main thread with ioToMain, ties it to the fragment's
 * lifecycle and hands the result to a fragment method: getDate feeds showData and reports failures
 * through showMessage, while appindexpost feeds updatePost.
 */
package com.ralsavel.app.ui.main.classroom;

import com.ralsavel.app.data.HttpResultObserver;
import com.ralsavel.app.data.RetrofitHelper;
import com.ralsavel.app.data.RxSchedulers;
import com.ralsavel.app.data.entity.LiveListEntity;
import com.ralsavel.app.data.entity.MainPostEntity;
import com.ralsavel.app.mvp.BasePresenter;

public class ClassPrensener extends BasePresenter<ClassFragment> {

    /**
     * Attaching the view here is what makes getMRootView() return this fragment for every later
     * request and callback.
     */
    public ClassPrensener(ClassFragment view ) {
        attachView(view);
    }

    void getDate(){

        // ioToMain makes the callbacks run on the main thread, where the fragment's views can be
        // touched; bindToLifecycle ties the subscription to the fragment's lifecycle.
        RetrofitHelper.Companion.getApiService().liveList()
                .compose(RxSchedulers.INSTANCE.ioToMain())
                .compose(getMRootView().bindToLifecycle())
                .subscribe(new HttpResultObserver<LiveListEntity>(getMRootView()) {
                    @Override
                    public void success(LiveListEntity data) {
                        getMRootView().showData(data);
                    }

                    @Override
                    public void onError(String errMsg) {
                        getMRootView().showMessage(errMsg);
                    }

                });


    }


    /**
     * Delivers the result to updatePost; the error callback takes no action, so after a failed
     * call the fragment keeps whatever post it already shows.
     */
    void appindexpost() {
        RetrofitHelper.Companion.getApiService().appindexpost()
                .compose(RxSchedulers.INSTANCE.ioToMain())
                .compose(getMRootView().bindToLifecycle())
                .subscribe(new HttpResultObserver<MainPostEntity>(getMRootView()) {
                    @Override
                    public void success(MainPostEntity data) {
                        getMRootView().updatePost(data);
                    }

                    @Override
                    public void onError(String errMsg) {

                    }

                });
    }



}
