// Stand-in for WheelPicker's DateMode (com.github.gzuliyujiang.wheelpicker, not served): only the
// mode the app uses.
package com.github.gzuliyujiang.wheelpicker.annotation

object DateMode {
    /** Year, month and day wheels. */
    const val YEAR_MONTH_DAY = 0
}
