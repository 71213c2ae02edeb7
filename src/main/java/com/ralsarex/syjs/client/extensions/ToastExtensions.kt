package com.ralsarex.syjs.client.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.Fragment

/** Shows [msg] as a short toast; a null or empty message shows nothing. */
@JvmName("showToastOn")
fun Context.showToast(msg: CharSequence?) {
    if (msg.isNullOrEmpty()) return
    // The application context outlives the caller; the fallback covers a context with no
    // application yet.
    val appContext = applicationContext ?: this
    // Toasts need a looper thread; a call from a request thread is moved to the main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
    } else {
        // The toast is shown after this returns, when the main thread gets to the posted message.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
        }
    }
}

/** Does nothing once the fragment is detached. */
fun Fragment.showToast(msg: CharSequence?) {
    context?.showToast(msg)
}

fun showToast(context: Context, msg: CharSequence?) = context.showToast(msg)
