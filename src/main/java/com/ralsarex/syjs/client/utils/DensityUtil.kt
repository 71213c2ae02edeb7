package com.ralsarex.syjs.client.utils

import android.content.Context

/**
 * dip2px example: 10dp at density 2.75 is 27.5 + 0.5 = 28.0, which truncates to 28 px. Adding 0.5
 * rounds halves up for positive values.
 */
object DensityUtil {

    /** dp to whole pixels, rounded to the nearest pixel. */
    fun dip2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Screen width in pixels, the same as the extension [com.ralsarex.syjs.client.extensions.screenWidth]. */
    fun screenWidth(): Int = com.ralsarex.syjs.client.extensions.screenWidth()
}
