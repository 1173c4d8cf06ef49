/*
 * Returns a transformer, applied with compose, that subscribes on the io pool and delivers results
 * on the Android main thread.
 */
package com.ralsavel.app.data

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 请求在 io 线程执行，结果回到主线程。
 */
object RxSchedulers {
    fun <T> ioToMain(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
