/*
 * Sends a second-level reply for LiveImReplyActivity through one of two endpoints, liveMinorFloor
 * or liveSelfFloor, each taking a target id and the reply text.
 */
package com.ralsavel.app.present.mine

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.LiveImReplyActivity

class LiveImReplyPresent: BasePresenter<LiveImReplyActivity>() {

    /**
     * 直播吧二级回复
     */
    fun liveMinorFloor(id:String,content:String){
        RetrofitHelper.apiService.liveMinorFloor(id,content)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView){
                override fun success(data: String) {
                   // Both methods end in the same replySuccess call and drop the response string,
                   // so the activity cannot tell which endpoint succeeded; a failure calls nothing
                   // on it here.
                   mRootView?.replySuccess()
                }
            })
    }

    /**
     *直播吧楼主二级回复
     */
    fun liveSelfFloor(id:String,content:String){
        RetrofitHelper.apiService.liveSelfFloor(id,content)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView){
                override fun success(data: String) {
                    mRootView?.replySuccess()
                }
            })
    }
}
