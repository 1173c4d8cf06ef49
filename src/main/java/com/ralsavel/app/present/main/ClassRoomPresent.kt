/*
 * Loads the classroom screen's data through three independent requests: live category types, a
 * paged list of live courses filtered by search word and three labels, and the index post. Each
 * request runs through the ioToMain transformer and is tied to the fragment's lifecycle before
 * subscribing. Each result goes straight to a matching update method on the attached
 * ClassRoomFragment. The presenter keeps no state of its own, so the methods can be called in any
 * order.
 */
package com.ralsavel.app.present.main

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.LiveCourseEntity
import com.ralsavel.app.data.entity.LiveParmentTypesEntity
import com.ralsavel.app.data.entity.MainPostEntity
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.main.classroom.ClassRoomFragment

class ClassRoomPresent : BasePresenter<ClassRoomFragment>() {

    /**
     * No error override here, so a failed type load gets only the base observer's handling and the
     * fragment's showError is not called.
     */
    fun liveParmentTypes() {
        RetrofitHelper.apiService.liveParmentTypes()
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<List<LiveParmentTypesEntity>>(mRootView){
                override fun success(data: List<LiveParmentTypesEntity>) {
                    mRootView?.updateTypes(data)
                }

            })
    }

    /**
     * current is the page number sent to the server, and the page size is fixed at 20. The search
     * word and the three labels are passed through unchanged.
     */
    fun alLiveByTypes(current : Int ,searchWord : String,label1: String,label2: String,label3: String) {
        RetrofitHelper.apiService.alLiveByTypes(current, 20, searchWord, label1, label2, label3)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<PageEntity<LiveCourseEntity>>(mRootView) {
                override fun success(data: PageEntity<LiveCourseEntity>) {
                    mRootView?.updateList(data)
                }

                // The base error handling runs first, then the fragment switches to its error
                // display.
                override fun error(message: String) {
                    super.error(message)
                    mRootView?.showError()
                }
            })
    }

    /**
     * Fetches the index post independently of the course list, and fails the same way, with
     * showError after the base handling.
     */
    fun appindexpost() {
        RetrofitHelper.apiService.appindexpost()
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<MainPostEntity>(mRootView) {
                override fun success(data: MainPostEntity) {
                    mRootView?.updatePost(data)
                }

                override fun error(message: String) {
                    super.error(message)
                    mRootView?.showError()
                }
            })
    }
}
