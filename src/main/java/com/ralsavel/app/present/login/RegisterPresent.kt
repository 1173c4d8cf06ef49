/*
 * Sets a new password from phone number, SMS code and password. The request runs on an io thread,
 * with the result on the main thread, bound to the activity's lifecycle.
 */
package com.ralsavel.app.present.login

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.login.RegisterActivity

class RegisterPresent : BasePresenter<RegisterActivity>() {

    /**
     * 设置密码: used both after a new user's code login and after a forgotten password.
     */
    fun forgetpwd(tel: String, code: String, pwd: String) {
        RetrofitHelper.apiService.forgetpwd(tel, code, pwd)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView, true) {
                override fun success(data: String) {
                    // Only a success notifies the activity; the returned text is not used.
                    mRootView?.forgetpwdSuccess()
                }
            })
    }
}
