/*
 * Signs in with phone number and password. The request runs on an io thread, reports on the main
 * thread and is bound to the activity's lifecycle. A success hands the returned LoginEntity to the
 * attached activity.
 */
package com.ralsavel.app.present.login

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.LoginEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.login.LoginPwdActivity

class LoginPwdPresent : BasePresenter<LoginPwdActivity>() {

    /**
     * 密码登录
     */
    fun login(tel: String, pwd: String) {
        // A refused login shows the server's message and keeps the screen as it is.
        RetrofitHelper.apiService.login(tel, pwd)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<LoginEntity>(mRootView, true) {
                override fun success(data: LoginEntity) {
                    // Skipped if the view was detached in the meantime.
                    mRootView?.loginSuccess(data)
                }
            })
    }
}
