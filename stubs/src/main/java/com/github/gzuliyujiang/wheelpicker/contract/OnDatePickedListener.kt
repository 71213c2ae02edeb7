// Stand-in for WheelPicker's OnDatePickedListener (com.github.gzuliyujiang.wheelpicker, not
// served): the listener the app sets with a lambda; month is 1-12.
package com.github.gzuliyujiang.wheelpicker.contract

fun interface OnDatePickedListener {
    fun onDatePicked(year: Int, month: Int, day: Int)
}
