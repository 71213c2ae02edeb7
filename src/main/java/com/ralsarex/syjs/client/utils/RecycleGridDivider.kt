package com.ralsarex.syjs.client.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Puts [space] pixels between the cells of a grid, none at the outer edges; each column gives up
 * the same width, so the columns stay equal. A list that is not a grid gets [space] between rows.
 */
class RecycleGridDivider(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position, so it gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val (spanCount, column) = when (val lm = parent.layoutManager) {
            is GridLayoutManager ->
                lm.spanCount to lm.spanSizeLookup.getSpanIndex(position, lm.spanCount)
            is StaggeredGridLayoutManager ->
                lm.spanCount to (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
            else -> 1 to 0
        }
        // Example: with space 30 and 3 columns, the left/right offsets are 0/20, 10/10 and 20/0.
        // Each column gives up 20 px, and integer division keeps the sum per gap at 30.
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        // Positions below spanCount get no top gap, which keeps the top edge flush.
        if (position >= spanCount) {
            outRect.top = space
        }
    }
}
