/*
 * Backs LiveDetailsActivity: liveDetail loads the details into updateUi, while joincolllive,
 * cancolllive and appionow each send an id. On success they show the returned string with toast
 * and then call the activity's matching method. The three actions pass true as the second
 * HttpResultObserver argument; liveDetail does not.
 */
package com.ralsavel.app.present.mine

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.LiveDetailsEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.LiveDetailsActivity
import com.ralsavel.app.utils.toast

class LiveDetailsPresent: BasePresenter<LiveDetailsActivity>() {

    /**
     * 直播吧详情
     */
    fun liveDetail(lid:String){
        RetrofitHelper.apiService.liveDetail(lid)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<LiveDetailsEntity>(mRootView){
                override fun success(data: LiveDetailsEntity) {
                   // There is no error override here, so a failed load leaves updateUi uncalled
                   // and the activity gets no callback of its own.
                   mRootView?.updateUi(data)
                }
            })
    }

    /**
     * 关注直播
     */
    fun joincolllive(id:String){
        RetrofitHelper.apiService.joincolllive(id)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView,true) {
                override fun success(data: String) {
                    // The toast comes before joincolllive, and its text is whatever string the
                    // server returned, not a fixed message.
                    mRootView?.toast(data)
                    mRootView?.joincolllive()
                }
            })
    }

    /**
     * 取关直播
     */
    fun cancolllive(id:String){
        RetrofitHelper.apiService.cancolllive(id)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView,true) {
                override fun success(data: String) {
                    mRootView?.toast(data)
                    mRootView?.cancolllive()
                }
            })
    }

    fun appionow(id:String){
        RetrofitHelper.apiService.appionow(id)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView,true) {
                override fun success(data: String) {
                  mRootView?.toast(data)
                  // This follows the same pattern as the two methods above: the returned string is
                  // shown, then appionow is called with no arguments.
                  mRootView?.appionow()
                }
            })
    }
}
