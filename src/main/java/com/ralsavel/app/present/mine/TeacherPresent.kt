/*
 * Loads one page of teachers for TeacherActivity from the API service and passes either the page
 * or an error state back to the view.
 */
package com.ralsavel.app.present.mine

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.data.entity.TeacherEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.TeacherActivity

class TeacherPresent : BasePresenter<TeacherActivity>() {

    /**
     * Requests the given page with a fixed page size of 20. The call runs on an IO thread, results
     * come back on the main thread, and the stream is tied to the view's lifecycle.
     */
    fun myFocusTeaPage(current:Int) {
        RetrofitHelper.apiService
            .myFocusTeaPage(current,20)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<PageEntity<TeacherEntity>>(mRootView) {
                override fun success(data: PageEntity<TeacherEntity>) {
                    mRootView?.updateUi(data)
                }

                override fun error(message: String) {
                    // The base observer's error handling runs first, and then the view shows its
                    // error state.
                    super.error(message)
                    mRootView?.showError()
                }
            })
    }

}
