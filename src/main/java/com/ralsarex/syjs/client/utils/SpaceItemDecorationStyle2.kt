/*
 * Leaves a gap of height pixels under each row except the last in getItemOffsets, and paints that
 * gap in onDraw. Both use isLast, so the space reserved and the lines drawn always agree.
 */
package com.ralsarex.syjs.client.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider line [height] pixels high, in [color] ("#RRGGBB"), below every row but the last of a
 * vertical list.
 */
class SpaceItemDecorationStyle2(private val height: Int, color: String) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        this.color = Color.parseColor(color)
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (!isLast(view, parent)) {
            outRect.bottom = height
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            // The line starts at the child's bottom plus its bottom margin, shifted by
            // translationY so it moves with an animating row. For example, bottom 300, margin 0
            // and height 2 fill 300 to 302.
            val top = (child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin)
                .toFloat() + child.translationY
            c.drawRect(left, top, right, top + height, paint)
        }
    }

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val count = parent.adapter?.itemCount ?: 0
        // With no adapter the count is 0, so the last index is -1. That is also the position of a
        // view that has been removed, so such a view counts as last and gets no gap.
        return parent.getChildAdapterPosition(view) == count - 1
    }
}
