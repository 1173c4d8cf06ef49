package com.ralsavel.app

import android.app.Application

/**
 * The application object. INSTANCE is set in onCreate, before any activity starts, so helpers such
 * as ConfigHelper can read their preferences through it.
 */
class AppContext : Application() {
    companion object {
        lateinit var INSTANCE: AppContext
    }

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
    }
}
