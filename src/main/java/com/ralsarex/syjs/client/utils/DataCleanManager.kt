package com.ralsarex.syjs.client.utils

import android.content.Context
import java.io.File

object DataCleanManager {

    /** Empties the app's internal and external cache folders (the folders themselves stay). */
    fun clearAllCache(context: Context) {
        clearDir(context.cacheDir)
        // externalCacheDir is null when external storage is unavailable; clearDir then does
        // nothing.
        clearDir(context.externalCacheDir)
    }

    private fun clearDir(dir: File?) {
        // listFiles is null for a missing folder or an I/O error, and then nothing is deleted.
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
