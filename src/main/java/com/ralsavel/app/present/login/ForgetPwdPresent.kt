/*
 * Drives the forgot-password screen: it sends an SMS code, then checks the typed code. Both
 * requests run on an io thread, report on the main thread and are bound to the attached activity's
 * lifecycle through RxLifecycle.
 */
package com.ralsavel.app.present.login

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.ValidateResEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.login.ForgetPwdActivity

class ForgetPwdPresent : BasePresenter<ForgetPwdActivity>() {

    /**
     * 发送验证码
     */
    fun sendCode(tel: String) {
        RetrofitHelper.apiService.sendCode(tel)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView) {
                // Nothing to do on success; the screen needs no data from the send.
                override fun success(data: String) {
                }
            })
    }

    /**
     * 校验验证码
     */
    fun validateCode(tel: String, code: String) {
        // Only an accepted code moves on; the same tel and code are then used to set the password.
        RetrofitHelper.apiService.validateCode(tel, code)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<ValidateResEntity>(mRootView, true) {
                override fun success(data: ValidateResEntity) {
                    // The server can answer normally yet refuse the code. When validate_res is
                    // false, a local message is shown and the screen stays.
                    if (data.validate_res) {
                        mRootView?.validateCodeSuccess(tel, code)
                    } else {
                        mRootView?.showMessage("验证码错误")
                    }
                }
            })
    }
}
