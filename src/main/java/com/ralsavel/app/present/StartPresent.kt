package com.ralsavel.app.present

import com.ralsavel.app.data.RetrofitHelper
import com.ralsavel.app.data.entity.TypesGroupEntity
import com.ralsavel.app.mvp.BasePresenter
import com.ralsavel.app.ui.StartActivity

class StartPresent : BasePresenter<StartActivity>() {

    /**
     * 知识分类, fetched synchronously for the pre-loader: it blocks the calling thread, so it must
     * not run on the main thread. A failed request gives an empty list.
     */
    fun typesGroup(): List<TypesGroupEntity> {
        return try {
            val data = RetrofitHelper.apiService.typesGroup().blockingFirst().data.returnData
            // Children are copied into subItems two levels deep, as LorePresent does.
            data.forEach {
                it.subItems = it.children
                it.subItems.forEach { it1 ->
                    it1.subItems = it1.children
                }
            }
            data
        } catch (e: Exception) {
            emptyList()
        }
    }
}
