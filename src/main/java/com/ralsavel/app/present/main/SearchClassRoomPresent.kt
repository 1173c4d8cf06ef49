/*
 * Runs a paged live-course search for SearchClassRoomFragment, sending either the page of results
 * or an error state to the fragment.
 */
package com.ralsavel.app.present.main

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.data.entity.SearchLiveEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.main.search.SearchClassRoomFragment

class SearchClassRoomPresent : BasePresenter<SearchClassRoomFragment>() {

    fun allive_bytypes_page(searchWord : String, current : Int) {
        // The argument order here is search word, page, size, which differs from the classroom
        // list request that puts the page first. The page size is fixed at 20.
        RetrofitHelper.apiService.allive_bytypes_page(searchWord, current, 20)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<PageEntity<SearchLiveEntity>>(mRootView) {
                override fun success(data: PageEntity<SearchLiveEntity>) {
                    mRootView?.updateUi(data)
                }

                override fun error(message: String) {
                    super.error(message)
                    mRootView?.showError()
                }
            })
    }
}
