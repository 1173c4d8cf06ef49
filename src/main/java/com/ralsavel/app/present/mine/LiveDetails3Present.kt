/*
 * Drives LiveDetails3Fragment's message list: liveDetail2 loads it, replaylives posts a reply, and
 * addlivemajorgood and cancelivemajorgood mark or unmark a reply. Every call goes through the API
 * service and the same scheduler and lifecycle composition, and only a success calls back into the
 * fragment; none overrides error, so a failure gets no fragment callback from this class.
 */
package com.ralsavel.app.present.mine

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.LiveDetailsImEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.fragment.LiveDetails3Fragment

class LiveDetails3Present : BasePresenter<LiveDetails3Fragment>() {

    fun liveDetail2(lid: String) {
        // 直播吧留言列表: the course's comments replace the list shown by the fragment.
        RetrofitHelper.apiService.liveDetail2(lid)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<List<LiveDetailsImEntity>>(mRootView) {
                override fun success(data: List<LiveDetailsImEntity>) {
                    // toMutableList hands the fragment a new mutable copy rather than the List
                    // returned by the call.
                    mRootView?.updateUi(data.toMutableList())
                }
            })
    }

    /**
     * 回复直播吧
     */
    fun replaylives(id: String, content: String) {
        RetrofitHelper.apiService.replaylives(id, content)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView) {
                override fun success(data: String) {
                   // The response string is ignored; the fragment only learns that the reply was
                   // accepted.
                   mRootView?.replaylives()
                }
            })
    }

    /**
     * 给回复添加优质
     */
    fun addlivemajorgood(id: String, position: Int) {
        // Only id goes to the server, while position stays in the closure and comes back untouched
        // so the fragment can update that row: addlivemajorgood("7", 3) ends in
        // addlivemajorgood(3) on success.
        RetrofitHelper.apiService.addlivemajorgood(id)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView) {
                override fun success(data: String) {
                    mRootView?.addlivemajorgood(position)
                }
            })
    }

    /**
     * 给回复取消优质
     */
    fun cancelivemajorgood(id: String, position: Int) {
        RetrofitHelper.apiService.cancelivemajorgood(id)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView) {
                override fun success(data: String) {
                    mRootView?.cancelivemajorgood(position)
                }
            })
    }
}
