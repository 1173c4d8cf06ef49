package com.ralsavel.app.utils

object DataUtils {

    /**
     * Masks the middle four digits of an 11-digit phone number: 13812345678 gives 138****5678.
     * Anything else is returned as it is.
     */
    fun hidePhone(phone: String): String {
        if (phone.length != 11 || !phone.all { it.isDigit() }) return phone
        return phone.substring(0, 3) + "****" + phone.substring(7)
    }
}
