/*
 * Fetches the category group tree and hands it to LoreFragment after copying each node's children
 * into its subItems. Only the first two levels are linked this way before updateUi is called.
 */
package com.ralsavel.app.present.main

import com.ralsavel.app.data.HttpResultObserver
import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.RxSchedulers
import com.ralsavel.app.data.entity.TypesGroupEntity
import com.ralsavel.app.data.entity.TypesTwoEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.main.lore.LoreFragment

class LorePresent : BasePresenter<LoreFragment>() {

    fun typesGroup() {
        RetrofitHelper.apiService.typesGroup()
            .compose(RxSchedulers.ioToMain())
            .compose(mRootView?.bindToLifecycle())
            .subscribe(object : HttpResultObserver<List<TypesGroupEntity>>(mRootView){
                override fun success(data: List<TypesGroupEntity>) {
                    // For a group with two children that each have three children, the group's
                    // subItems get the two children and each child's subItems get its three.
                    // Grandchildren keep whatever subItems they already had.
                    data.forEach {
                        it.subItems=it.children
                        it.subItems.forEach { it1 ->
                            it1.subItems=it1.children
                        }
                    }
                    mRootView?.updateUi(data)
                }

            })
    }
}
