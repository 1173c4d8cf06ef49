/*
 * Loads a page of system notifications for MessageFragment: cuzzNotice sends current and a size of
 * 20, and the resulting PageEntity goes to updateUi.
 */
package com.ralsavel.app.present.mine

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.MessageEntity
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.fragment.MessageFragment

class MessagePresent : BasePresenter<MessageFragment>() {
    /**
     * 系统通知
     */
    fun cuzzNotice(current:Int) {
        RetrofitHelper.apiService.cuzzNotice(current, 20)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<PageEntity<MessageEntity>>(mRootView) {
                override fun success(data: PageEntity<MessageEntity>) {
                    mRootView?.updateUi(data)
                }

                override fun error(message: String?) {
                    // Calling super.error ahead of showError keeps whatever the base observer does
                    // before the fragment shows its error state.
                    super.error(message)
                    mRootView?.showError()
                }
            })
    }
}
