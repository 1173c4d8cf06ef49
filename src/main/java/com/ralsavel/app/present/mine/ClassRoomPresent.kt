/*
 * Loads the user's collected live courses page by page for the mine-section ClassRoomFragment. It
 * shares a name with the main classroom presenter but lives in a different package.
 */
package com.ralsavel.app.present.mine

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.CollectionLiveEntity
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.fragment.ClassRoomFragment

class ClassRoomPresent : BasePresenter<ClassRoomFragment>() {

    /**
     * current is the page number, and the page size is fixed at 20. On failure the base handling
     * runs, then showError.
     */
    fun myCollectLive(current: Int) {
        RetrofitHelper.apiService.myCollectLive(current, 20)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object :
                HttpResultObserver<PageEntity<CollectionLiveEntity>>(mRootView) {
                override fun success(data: PageEntity<CollectionLiveEntity>) {
                    mRootView?.updateUi(data)
                }

                override fun error(message: String) {
                    super.error(message)
                    mRootView?.showError()
                }
            })
    }
}
