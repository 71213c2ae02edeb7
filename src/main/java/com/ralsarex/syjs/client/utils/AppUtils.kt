package com.ralsarex.syjs.client.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {

    /**
     * Whether the app [packageName] is installed. From Android 11 on the package must also be
     * listed under <queries> in the manifest, or it always looks absent.
     */
    fun checkInstalled(context: Context, packageName: String): Boolean =
        try {
            // This is the int-flags overload, deprecated from API 33 on.
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(packageName, 0)
            // Flags 0 are enough, because only whether the package exists matters.
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
