/*
 * Wraps URLEncoder with a fixed UTF-8 charset and form encoding, so spaces turn into plus signs:
 * for example "a b&c" becomes "a+b%26c".
 */
package com.ralsavel.app.utils

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class EncodeUtils {
    companion object {

        /**
         * utf-8编码
         */
        const val DEFAULT_URL_ENCODING = "UTF-8"

        /**
         * URL 编码, Encode 默认为 UTF-8. 
         */
        fun urlEncode(url: String): String = try {
            URLEncoder.encode(url, DEFAULT_URL_ENCODING)
        } catch (e: UnsupportedEncodingException) {
            throw e
        }
    }
}
