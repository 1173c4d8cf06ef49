/*
 * Runs the search screen's three server calls for a SerachNewActivity, each moved off the main
 * thread by ioToMain and bound to the activity's lifecycle. searchRank delivers hot and history
 * words to showData; addRankMember records a search and only on success lets the activity open the
 * results; removeSeaHistory clears history and then chains into searchRank to redraw the tags.
 * Every failure is shown through showMessage.
 */
package com.ralsavel.app.ui.main.search;

import com.ralsavel.app.data.HttpResultObserver;
import com.ralsavel.app.data.RetrofitHelper;
import com.ralsavel.app.data.RxSchedulers;
import com.ralsavel.app.data.entity.SearchRankEntity;
import com.ralsavel.app.mvp.BasePresenter;

public class SerachNewPresenter extends BasePresenter<SerachNewActivity> {
    public SerachNewPresenter(SerachNewActivity view) {
        attachView(view);
    }

    /**
     * Called from the activity's onResume and again after history removal; each call starts a new
     * request.
     */
    public void searchRank(){
        RetrofitHelper.Companion.getApiService().searchRank()
                .compose(RxSchedulers.INSTANCE.ioToMain())
                .compose(getMRootView().bindToLifecycle())
                .subscribe(new HttpResultObserver<SearchRankEntity>(getMRootView()) {
                    @Override
                    public void success(SearchRankEntity data) {
                        getMRootView().showData(data);
                    }

                    @Override
                    public void onError(String errMsg) {
                        getMRootView().showMessage(errMsg);
                    }
                });

    }
    /**
     * searchText is final so the observer can pass the same text to addRankMemberSuccess; if
     * recording fails, no navigation happens and only the error message is shown.
     */
    public void addRankMember(final String searchText){
        RetrofitHelper.Companion.getApiService().addRankMember(searchText)
                .compose(RxSchedulers.INSTANCE.ioToMain())
                .compose(getMRootView().bindToLifecycle())
                .subscribe(new HttpResultObserver<Object>(getMRootView()) {
                    @Override
                    public void success(Object data) {
                        getMRootView().addRankMemberSuccess(searchText);
                    }

                    @Override
                    public void onError(String errMsg) {
                        getMRootView().showMessage(errMsg);
                    }
                });

    }
    /**
     * Success is followed by a fresh searchRank rather than a local update, so the lists shown
     * after deletion come from the server.
     */
    public void removeSeaHistory(){
        RetrofitHelper.Companion.getApiService().removeSeaHistory()
                .compose(RxSchedulers.INSTANCE.ioToMain())
                .compose(getMRootView().bindToLifecycle())
                .subscribe(new HttpResultObserver<Object>(getMRootView()) {
                    @Override
                    public void success(Object data) {
                        searchRank();
                    }

                    @Override
                    public void onError(String errMsg) {
                        getMRootView().showMessage(errMsg);
                    }
                });

    }

}
