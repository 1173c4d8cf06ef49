/*
 * Loads one page of private letters for LetterFragment: allPreivateLetter sends the requested page
 * and a fixed size to the API service, then passes the page to updateUi, or on failure calls
 * showError.
 */
package com.ralsavel.app.present.mine

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.LetterEntity
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.fragment.LetterFragment

class LetterPresent: BasePresenter<LetterFragment>() {
    /**
     * 私信消息获取
     */
    fun allPreivateLetter(current:Int){
        // current is forwarded unchanged and the size argument is always 20; each callback reaches
        // the fragment through the nullable mRootView, so it does nothing once that is null.
        RetrofitHelper.apiService.allPreivateLetter(current,20)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<PageEntity<LetterEntity>>(mRootView) {
                override fun success(data: PageEntity<LetterEntity>) {
                    mRootView?.updateUi(data)
                }

                override fun error(message: String?) {
                    super.error(message)
                    mRootView?.showError()
                }
            })
    }
}
