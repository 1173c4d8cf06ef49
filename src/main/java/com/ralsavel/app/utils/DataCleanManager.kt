package com.ralsavel.app.utils

import android.content.Context
import java.io.File

/**
 * @desc 缓存清理
 */
object DataCleanManager {

    /**
     * Deletes everything in the app's internal and external cache directories; the directories
     * themselves stay.
     */
    fun clearAllCache(context: Context) {
        clearDir(context.cacheDir)
        clearDir(context.externalCacheDir)
    }

    private fun clearDir(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
