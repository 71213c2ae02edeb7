// Stand-in for WheelPicker's DateFormatter (com.github.gzuliyujiang.wheelpicker, not served): how
// the wheels label their numbers; the app passes UnitDateFormatter.
package com.github.gzuliyujiang.wheelpicker.contract

interface DateFormatter {
    fun formatYear(year: Int): String
    fun formatMonth(month: Int): String
    fun formatDay(day: Int): String
}
