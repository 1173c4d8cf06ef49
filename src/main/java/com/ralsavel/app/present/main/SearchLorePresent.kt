/*
 * Searches articles by keyword for SearchLoreFragment and passes back the results or shows the
 * error state.
 */
package com.ralsavel.app.present.main

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.SearchSortEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.main.search.SearchLoreFragment

class SearchLorePresent : BasePresenter<SearchLoreFragment>() {

    fun getarticle_byword(searchWord: String,current : Int) {
        // The request sends page and size 20, but the result arrives as a plain list rather than a
        // PageEntity, so no page metadata reaches the fragment.
        RetrofitHelper.apiService.getarticle_byword(searchWord,current,20)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<List<SearchSortEntity>>(mRootView){
                override fun success(data: List<SearchSortEntity>) {
                    mRootView?.updateUi(data)
                }

                override fun error(message: String) {
                    super.error(message)
                    mRootView?.showError()
                }
            })
    }
}
