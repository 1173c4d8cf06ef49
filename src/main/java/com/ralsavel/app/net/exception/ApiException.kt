package com.ralsavel.app.net.exception

/**
 * 服务器返回的业务错误，message 为提示给用户的文字。
 */
class ApiException(message: String) : RuntimeException(message)
