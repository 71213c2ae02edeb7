// Stand-in for DrawableIndicator (com.zhpan.indicator, not served): only the members the app calls,
// written from its callers. Draws one dot per page in a row, the current page with the "checked"
// drawable and the others with the "normal" one (plain circles until drawables are set), with the
// given gap between dots.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zhpan.indicator.base.IIndicator

open class DrawableIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr), IIndicator {

    private val density = resources.displayMetrics.density
    private var gap = (6 * density).toInt()
    private var normal: Drawable? = null
    private var checked: Drawable? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotSize = (6 * density).toInt()

    private var pages = 0
    private var current = 0

    fun setIndicatorGap(gap: Int): DrawableIndicator {
        this.gap = gap
        requestLayout()
        return this
    }

    fun setIndicatorDrawable(normalDrawable: Int, checkedDrawable: Int): DrawableIndicator {
        normal = ContextCompat.getDrawable(context, normalDrawable)
        checked = ContextCompat.getDrawable(context, checkedDrawable)
        requestLayout()
        invalidate()
        return this
    }

    override fun setPageSize(pageSize: Int) {
        pages = pageSize
        current = current.coerceIn(0, maxOf(0, pageSize - 1))
        requestLayout()
        invalidate()
    }

    override fun setCurrentPosition(position: Int) {
        current = position
        invalidate()
    }

    private fun widthOf(d: Drawable?) = d?.intrinsicWidth?.takeIf { it > 0 } ?: dotSize
    private fun heightOf(d: Drawable?) = d?.intrinsicHeight?.takeIf { it > 0 } ?: dotSize

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (pages == 0) 0
        else widthOf(checked) + (pages - 1) * (widthOf(normal) + gap)
        val height = maxOf(heightOf(normal), heightOf(checked))
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var left = paddingLeft
        val rowHeight = maxOf(heightOf(normal), heightOf(checked))
        for (i in 0 until pages) {
            val selected = i == current
            val drawable = if (selected) checked else normal
            val w = widthOf(drawable)
            val h = heightOf(drawable)
            val top = paddingTop + (rowHeight - h) / 2
            if (drawable != null) {
                drawable.setBounds(left, top, left + w, top + h)
                drawable.draw(canvas)
            } else {
                paint.color = if (selected) Color.WHITE else Color.argb(128, 255, 255, 255)
                canvas.drawCircle(left + w / 2f, top + h / 2f, minOf(w, h) / 2f, paint)
            }
            left += w + gap
        }
    }
}
