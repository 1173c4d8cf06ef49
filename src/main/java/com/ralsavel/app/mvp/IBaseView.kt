package com.ralsavel.app.mvp

/**
 * @desc 基本的View功能接口
 */
interface IBaseView {
    /**
     * 显示加载
     */
    fun showLoading()

    /**
     *隐藏加载
     */
    fun hideLoading()

    /**
     * 显示信息
     * @param msg 消息内容
     */
    fun showMessage(msg: String)
}
