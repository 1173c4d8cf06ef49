/*
 * Drives LetterActivity's private-letter screen: it loads the message records for a doctid and
 * sends new letters. Neither request overrides error, so failures get only the base observer's
 * handling.
 */
package com.ralsavel.app.present.mine

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.LetterImEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.LetterActivity

class LetterDetailPresent : BasePresenter<LetterActivity>() {

    /**
     * Passes the fetched record list straight to updateUi.
     */
    fun getrecordbydoctid(doctid : String) {
        RetrofitHelper.apiService.getrecordbydoctid(doctid)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<List<LetterImEntity>>(mRootView) {

                override fun success(data: List<LetterImEntity>) {
                    mRootView?.updateUi(data)
                }
            })
    }

    /**
     * The server's string reply is ignored. Any success result triggers sendSuccess, and the
     * records are not reloaded here.
     */
    fun sendPrivateLetter(pid : String, content : String) {
        RetrofitHelper.apiService.sendPrivateLetter(pid, content)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<String>(mRootView){
                override fun success(data: String) {
                    mRootView?.sendSuccess()
                }
            })
    }
}
