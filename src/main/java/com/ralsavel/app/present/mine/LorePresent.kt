/*
 * Fetches a page of the user's collected items for LoreFragment: myCollectPage forwards current
 * with a fixed size of 20, then passes the whole PageEntity to updateUi.
 */
package com.ralsavel.app.present.mine

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.CollectionSortEntity
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.fragment.LoreFragment

class LorePresent:BasePresenter<LoreFragment>() {
    /**
     * 我的收藏
     */
    fun myCollectPage(current: Int){
        RetrofitHelper.apiService.myCollectPage(current, 20)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<PageEntity<CollectionSortEntity>>(mRootView){
                override fun success(data: PageEntity<CollectionSortEntity>) {
                   mRootView?.updateUi(data)
                }

                override fun error(message: String?) {
                    // super.error runs first, keeping the base observer's own handling, and only
                    // then does the fragment switch to its error state through showError.
                    super.error(message)
                    mRootView?.showError()
                }
            })
    }
}
