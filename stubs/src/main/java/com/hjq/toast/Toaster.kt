// Stand-in for Toaster (com.hjq.toast, not served): only the members the app calls, written from
// its callers. show() puts the text in an android Toast (replacing the one still showing), on the
// main thread. Without init() the application is taken from ActivityThread.currentApplication().
package com.hjq.toast

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object Toaster {
    private var application: Application? = null
    private var current: Toast? = null

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun show(text: Any?) {
        val message = text?.toString()
        if (message.isNullOrEmpty()) return
        val context = application
            ?: Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
            ?: return
        val showIt = Runnable {
            current?.cancel()
            current = Toast.makeText(context, message, Toast.LENGTH_SHORT).also { it.show() }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) showIt.run() else Handler(Looper.getMainLooper()).post(showIt)
    }
}
