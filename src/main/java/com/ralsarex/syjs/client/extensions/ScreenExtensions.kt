package com.ralsarex.syjs.client.extensions

import android.content.res.Resources

/** Screen width in pixels; needs no Context, so view models can call it. */
fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

/** Screen height in pixels. */
fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
