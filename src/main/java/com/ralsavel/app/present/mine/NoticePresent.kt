/*
 * Fetches a page of announcements for NoticeFragment: allNotice passes current and a size of 20 to
 * the API service and gives the resulting page to updateUi.
 */
package com.ralsavel.app.present.mine

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.NoticeEntity
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.fragment.NoticeFragment

class NoticePresent: BasePresenter<NoticeFragment>() {
    /**
     * 系统公告获取
     */
    fun allNotice(current: Int){
        RetrofitHelper.apiService.allNotice(current,20)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<PageEntity<NoticeEntity>>(mRootView){
                override fun success(data: PageEntity<NoticeEntity>) {
                   mRootView?.updateUi(data)
                }

                override fun error(message: String?) {
                    // The error path does two things in order: the inherited handling runs first,
                    // then showError is called on the fragment if mRootView is not null.
                    super.error(message)
                    mRootView?.showError()
                }
            })
    }
}
