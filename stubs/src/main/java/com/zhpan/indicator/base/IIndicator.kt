// Stand-in for the indicator contract of BannerViewPager's indicator library (com.zhpan.indicator,
// not served): what BannerViewPager.setIndicatorView takes; the members are the stand-in's own.
package com.zhpan.indicator.base

interface IIndicator {
    /** Number of pages (dots). */
    fun setPageSize(pageSize: Int)

    /** The page now shown (0-based, within the real list). */
    fun setCurrentPosition(position: Int)
}
