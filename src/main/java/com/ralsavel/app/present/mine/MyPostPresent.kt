/*
 * Loads a page of the user's own posts for MyPostActivity: myTips forwards current with a fixed
 * size of 20 and hands the PageEntity of PostEntity to updateUi.
 */
package com.ralsavel.app.present.mine

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.PageEntity
import com.ralsavel.app.data.entity.PostEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.mine.MyPostActivity

class MyPostPresent :BasePresenter<MyPostActivity>() {

    /**
     * 我发布的贴子
     */
    fun myTips(current: Int){
        RetrofitHelper.apiService.myTips(current,20)
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<PageEntity<PostEntity>>(mRootView){
                override fun success(data: PageEntity<PostEntity>) {
                   mRootView?.updateUi(data)
                }

                override fun error(message: String?) {
                    // On failure the base observer's error handling runs before showError, so the
                    // activity's error state comes after it.
                    super.error(message)
                    mRootView?.showError()
                }
            })
    }
}
