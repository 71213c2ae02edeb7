package com.ralsarex.syjs.client.utils

import android.content.Context
import android.content.res.Resources

object DensityUtil {

    /** dp to whole pixels, rounded to the nearest pixel. */
    fun dip2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Screen width in pixels. */
    fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
