// Stand-in for Android-PromptDialog (me.leefeng.promptlibrary, not served): only the members the
// app calls, written from its callers. showLoading(text) shows a small dialog that the user cannot
// cancel, with a spinning ProgressBar and the text (a second call only changes the text);
// dismiss() closes it. Both may be called from any thread: they run on the main thread.
package me.leefeng.promptlibrary

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class PromptDialog(private val activity: Activity) {
    private var dialog: Dialog? = null
    private var textView: TextView? = null

    fun showLoading(text: String) = onMain {
        if (activity.isFinishing || activity.isDestroyed) return@onMain
        val shown = dialog ?: create().also { dialog = it }
        textView?.text = text
        if (!shown.isShowing) shown.show()
    }

    fun dismiss() = onMain {
        dialog?.takeIf { it.isShowing && !activity.isDestroyed }?.dismiss()
    }

    private fun create(): Dialog {
        val padding = (20 * activity.resources.displayMetrics.density).toInt()
        val label = TextView(activity).apply {
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding(0, padding / 2, 0, 0)
        }
        textView = label
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.argb(200, 0, 0, 0))
                cornerRadius = padding / 2f
            }
            addView(ProgressBar(activity))
            addView(label)
        }
        return Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(content)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    private inline fun onMain(crossinline block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post { block() }
    }
}
