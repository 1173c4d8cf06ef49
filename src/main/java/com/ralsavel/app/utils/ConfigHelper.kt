/*
 * Keeps login tokens, the cached user and loose flags in one private preferences file named
 * config. The file is opened lazily on first access, so AppContext.INSTANCE must be set before any
 * call. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.ralsavel.app.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.ralsavel.app.AppContext
import com.ralsavel.app.data.entity.UserEntity

class ConfigHelper private constructor() {
    companion object{
        private val prefs: SharedPreferences by lazy {
            AppContext.INSTANCE.getSharedPreferences("config", Context.MODE_PRIVATE)
        }

        /**
         * Login state rests on app_token alone.
         */
        fun isLogin(): Boolean = !TextUtils.isEmpty(getToken())

        /**
         * Keys are overwritten with empty strings rather than removed, which is enough for isLogin
         * to return false.
         */
        fun logout() {
            prefs.edit().putString("app_token", "").apply()
            prefs.edit().putString("dz_token", "").apply()
            prefs.edit().putString("app_user", "").apply()
        }

        fun setToken(token: String) {
            prefs.edit().putString("app_token", token).apply()
        }

        fun getToken(): String {
            return prefs.getString("app_token", "") ?: ""
        }

        fun setDzToken(token: String) {
            prefs.edit().putString("dz_token", token).apply()
        }

        fun getDzToken(): String {
            return prefs.getString("dz_token", "") ?: ""
        }

        fun setUserInfo(entity: UserEntity) {
            prefs.edit().putString("app_user", Gson().toJson(entity)).apply()
        }

        fun getUserInfo(): UserEntity? {
            val json = prefs.getString("app_user", "")
            return Gson().fromJson(json, UserEntity::class.java)
        }

        fun putBoolean(key: String, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }

        fun getBoolean(key: String): Boolean {
            return prefs.getBoolean(key, false)
        }

        /**
         * Generic keys share the file with the named ones, so putString("app_token", ...) would
         * replace the login token.
         */
        fun putString(key: String, value: String) {
            prefs.edit().putString(key, value).apply()
        }

        fun getString(key: String): String {
            return prefs.getString(key, "") ?: ""
        }

    }
}
