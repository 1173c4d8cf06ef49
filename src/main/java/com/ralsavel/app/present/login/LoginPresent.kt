package com.ralsavel.app.present.login

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.LoginEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.login.LoginActivity

class LoginPresent : BasePresenter<LoginActivity>() {

    /**
     * 发送验证码
     */
    fun sendCode(tel: String) {
        // Nothing is shown on success; the activity has already started its countdown. A refused
        // send shows the server's message.
        RetrofitHelper.apiService.sendCode(tel)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView) {
                override fun success(data: String) {
                }
            })
    }

    /**
     * 验证码登录
     */
    fun loginCode(tel: String, code: String) {
        // tel and code are handed back with the result, so a new user can go on to set a password.
        RetrofitHelper.apiService.loginCode(tel, code)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<LoginEntity>(mRootView, true) {
                override fun success(data: LoginEntity) {
                    mRootView?.loginSuccess(tel, code, data)
                }
            })
    }
}
