/*
 * Loads the current user's info, stores it in ConfigHelper and then asks MineFragment to refresh.
 */
package com.ralsavel.app.present.main

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.UserEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.main.mine.MineFragment
import com.ralsavel.app.utils.ConfigHelper

class MinePresent : BasePresenter<MineFragment>() {
    fun getUserInfo() {
        RetrofitHelper.apiService.getUserInfo()
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<UserEntity>(mRootView) {
                // The user is stored before updateUi runs, and updateUi gets no data, so the
                // refresh happens only after the new info is saved.
                override fun success(data: UserEntity) {
                    ConfigHelper.setUserInfo(data)
                    mRootView?.updateUi()
                }
            })
    }
}
