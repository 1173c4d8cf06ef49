/*
 * Turns a request failure into the text shown to the user.
 */
package com.ralsavel.app.net.exception

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * 把请求中的异常转成提示文字。
 */
class ExceptionHandle {
    companion object {
        /**
         * Branches are checked top to bottom. An HttpException with code 404 gives 网络错误 (404), an
         * ApiException without a message gives an empty string, and any unlisted type gives 未知错误.
         */
        fun handleException(e: Throwable): String = when (e) {
            is ApiException -> e.message ?: ""
            is HttpException -> "网络错误 (${e.code()})"
            is JsonParseException, is JSONException, is ParseException, is MalformedJsonException -> "解析错误"
            is ConnectException, is UnknownHostException -> "连接失败"
            is SocketTimeoutException -> "连接超时"
            else -> "未知错误"
        }
    }
}
