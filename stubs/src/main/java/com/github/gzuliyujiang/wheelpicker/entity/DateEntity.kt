// Stand-in for WheelPicker's DateEntity (com.github.gzuliyujiang.wheelpicker, not served): only the
// members the app calls (target, today, year) and the month/day the picker needs. month is 1-12.
package com.github.gzuliyujiang.wheelpicker.entity

import java.io.Serializable
import java.util.Calendar

class DateEntity : Serializable {
    var year = 0
    var month = 0
    var day = 0

    override fun toString() = "$year-$month-$day"

    companion object {
        @JvmStatic
        fun target(year: Int, month: Int, day: Int): DateEntity =
            DateEntity().also { it.year = year; it.month = month; it.day = day }

        @JvmStatic
        fun today(): DateEntity {
            val now = Calendar.getInstance()
            return target(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
        }
    }
}
