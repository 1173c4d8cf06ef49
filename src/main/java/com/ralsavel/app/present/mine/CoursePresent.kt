/*
 * Loads course lists for CourseActivity through two requests that share one success path and one
 * error path.
 */
package com.ralsavel.app.present.mine

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.CourseEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.CourseActivity

class CoursePresent : BasePresenter<CourseActivity>() {

    /**
     * mySpeak and myAppion deliver to the same updateUi and showError, so the callback alone does
     * not show which request produced the list.
     */
    fun mySpeak() {
        RetrofitHelper.apiService.mySpeak()
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<List<CourseEntity>>(mRootView) {
                override fun success(data: List<CourseEntity>) {
                    mRootView?.updateUi(data)
                }

                override fun error(message: String) {
                    super.error(message)
                    mRootView?.showError()
                }
            })
    }

    /**
     * Same flow as mySpeak, with only the endpoint changed.
     */
    fun myAppion() {
        RetrofitHelper.apiService.myAppion()
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<List<CourseEntity>>(mRootView) {
                override fun success(data: List<CourseEntity>) {
                    mRootView?.updateUi(data)
                }

                override fun error(message: String) {
                    super.error(message)
                    mRootView?.showError()
                }
            })
    }
}
