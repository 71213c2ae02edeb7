// Stand-in for WheelPicker's UnitDateFormatter (com.github.gzuliyujiang.wheelpicker, not served):
// numbers followed by their Chinese unit (2024年, 5月, 7日).
package com.github.gzuliyujiang.wheelpicker.impl

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter

class UnitDateFormatter : DateFormatter {
    override fun formatYear(year: Int) = "${year}年"
    override fun formatMonth(month: Int) = "${month}月"
    override fun formatDay(day: Int) = "${day}日"
}
