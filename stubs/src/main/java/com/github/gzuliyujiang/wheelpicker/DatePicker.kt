// Stand-in for WheelPicker's DatePicker (com.github.gzuliyujiang.wheelpicker, not served): only the
// members the app calls, written from its caller (AccountInfoActivity). A dialog at the bottom of
// the screen: a bar with 取消 (cancelView) and 确定 (okView) over a DateWheelLayout. 确定 hands the
// date on the wheels to the OnDatePickedListener (month 1-12) and closes; 取消 only closes.
package com.github.gzuliyujiang.wheelpicker

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout

class DatePicker(activity: Activity) : Dialog(activity) {
    val wheelLayout = DateWheelLayout(activity)
    val cancelView = TextView(activity)
    val okView = TextView(activity)
    private var onDatePickedListener: OnDatePickedListener? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        cancelView.text = "取消"
        okView.text = "确定"
        for (button in listOf(cancelView, okView)) {
            button.textSize = 16f
            button.setPadding(padding, padding, padding, padding)
        }
        val bar = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(cancelView)
            addView(android.view.View(activity), LinearLayout.LayoutParams(0, 1, 1f))
            addView(okView)
        }
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(bar)
            addView(wheelLayout)
        }
        setContentView(root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        cancelView.setOnClickListener { dismiss() }
        okView.setOnClickListener {
            onDatePickedListener?.onDatePicked(wheelLayout.selectedYear, wheelLayout.selectedMonth, wheelLayout.selectedDay)
            dismiss()
        }
    }

    fun setOnDatePickedListener(listener: OnDatePickedListener) {
        onDatePickedListener = listener
    }
}
