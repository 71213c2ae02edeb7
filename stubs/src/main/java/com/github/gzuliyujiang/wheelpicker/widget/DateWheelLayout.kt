// Stand-in for WheelPicker's DateWheelLayout (com.github.gzuliyujiang.wheelpicker, not served):
// only the members the app calls, written from its caller (AccountInfoActivity). Three
// android.widget.NumberPickers (year, month, day) kept inside the range: the months and days on
// offer follow the chosen year and month. With setResetWhenLinkage(true) (the default) a new year
// or month starts the wheels after it at their first value; with false they keep their value
// (clamped). The curtain is a light band behind the selected row.
package com.github.gzuliyujiang.wheelpicker.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import java.util.Calendar

class DateWheelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val yearWheel = NumberPicker(context)
    private val monthWheel = NumberPicker(context)
    private val dayWheel = NumberPicker(context)
    private var start = DateEntity.target(DateEntity.today().year - 10, 1, 1)
    private var end = DateEntity.target(DateEntity.today().year + 10, 12, 31)
    private var formatter: DateFormatter? = null
    private var resetWhenLinkage = true
    private var curtainEnabled = false
    private val curtainPaint = Paint().apply { color = Color.argb(24, 0, 0, 0) }

    val selectedYear: Int get() = yearWheel.value
    val selectedMonth: Int get() = monthWheel.value
    val selectedDay: Int get() = dayWheel.value

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setWillNotDraw(false)
        for (wheel in listOf(yearWheel, monthWheel, dayWheel)) {
            wheel.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            wheel.wrapSelectorWheel = false
            addView(wheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        yearWheel.setOnValueChangedListener { _, _, _ -> fillMonths(if (resetWhenLinkage) Int.MIN_VALUE else selectedMonth) }
        monthWheel.setOnValueChangedListener { _, _, _ -> fillDays(if (resetWhenLinkage) Int.MIN_VALUE else selectedDay) }
        setRange(start, end, DateEntity.today())
    }

    /** Only [DateMode.YEAR_MONTH_DAY] exists here: all three wheels are shown. */
    fun setDateMode(dateMode: Int) {
        // Any other mode throws here, while WheelPicker also accepts YEAR_MONTH, MONTH_DAY and
        // NONE and hides the unused wheels.
        require(dateMode == DateMode.YEAR_MONTH_DAY) { "only DateMode.YEAR_MONTH_DAY is supported" }
    }

    fun setDateFormatter(dateFormatter: DateFormatter) {
        formatter = dateFormatter
        fillYears(selectedYear)
    }

    /** Dates from [startValue] to [endValue]; the wheels start on [defaultValue] (kept inside). */
    fun setRange(startValue: DateEntity, endValue: DateEntity, defaultValue: DateEntity?) {
        start = startValue
        end = endValue
        val value = defaultValue ?: startValue
        fillYears(value.year, value.month, value.day)
    }

    fun setCurtainEnabled(enabled: Boolean) {
        curtainEnabled = enabled
        invalidate()
    }

    fun setResetWhenLinkage(reset: Boolean) {
        resetWhenLinkage = reset
    }

    private fun fill(wheel: NumberPicker, min: Int, max: Int, selected: Int, label: (Int) -> String) {
        wheel.displayedValues = null
        wheel.minValue = min
        wheel.maxValue = max
        wheel.displayedValues = Array(max - min + 1) { label(min + it) }
        wheel.value = selected.coerceIn(min, max)
    }

    private fun fillYears(year: Int, month: Int = selectedMonth, day: Int = selectedDay) {
        fill(yearWheel, start.year, end.year, year) { formatter?.formatYear(it) ?: it.toString() }
        fillMonths(month, day)
    }

    private fun fillMonths(month: Int, day: Int = if (resetWhenLinkage) Int.MIN_VALUE else selectedDay) {
        val year = selectedYear
        val min = if (year == start.year) start.month else 1
        val max = if (year == end.year) end.month else 12
        fill(monthWheel, min, max, month) { formatter?.formatMonth(it) ?: it.toString() }
        fillDays(day)
    }

    private fun fillDays(day: Int) {
        val year = selectedYear
        val month = selectedMonth
        val calendar = Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val min = if (year == start.year && month == start.month) start.day else 1
        val max = if (year == end.year && month == end.month) minOf(end.day, daysInMonth) else daysInMonth
        fill(dayWheel, min, max, day) { formatter?.formatDay(it) ?: it.toString() }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (curtainEnabled) canvas.drawRect(0f, height / 3f, width.toFloat(), height * 2 / 3f, curtainPaint)
        super.dispatchDraw(canvas)
    }
}
