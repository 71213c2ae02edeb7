package com.ralsarex.syjs.client.extensions

import android.os.SystemClock
import android.view.View

// Both call forms are used, view.VISIBLE() and VISIBLE(view); the JVM names keep the two apart.

@JvmName("visible")
fun View.VISIBLE() {
    visibility = View.VISIBLE
}

@JvmName("gone")
fun View.GONE() {
    visibility = View.GONE
}

@JvmName("invisible")
fun View.INVISIBLE() {
    visibility = View.INVISIBLE
}

fun VISIBLE(view: View) = view.VISIBLE()

fun GONE(view: View) = view.GONE()

fun INVISIBLE(view: View) = view.INVISIBLE()

/** Taps closer together than this are dropped. */
private const val DEBOUNCE_MILLIS = 1000L

/**
 * Like setOnClickListener, but a tap that follows the last accepted one within a second is
 * ignored, so a double tap submits once.
 */
fun View.setOnDebouncedClickListener(action: (View) -> Unit) {
    // Each listener keeps its own time, so a tap on one view never blocks another; 0 means no tap
    // yet.
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime ignores wall-clock changes. Example: taps at 5000 and 5600 ms keep only
        // the first; a tap at 6000 ms passes again.
        if (lastClick == 0L || now - lastClick >= DEBOUNCE_MILLIS) {
            lastClick = now
            action(view)
        }
    }
}
