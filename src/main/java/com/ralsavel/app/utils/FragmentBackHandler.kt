package com.ralsavel.app.utils

// Fragment返回事件处理
interface FragmentBackHandler {
    /**
     * 处理回退事件是否已经被处理
     * 如果被Fragment内部处理，返回true
     * 如果未被处理，返回false
     */
    fun onBackPressed(): Boolean
}
