package com.ralsavel.app.net

/**
 * 接口外层：code 为 200 时 data 有效，否则 message 为错误说明。
 */
data class BaseResponse<T>(
    val code: Int,
    val message: String,
    val data: T
)
