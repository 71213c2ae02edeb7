package com.ralsarex.syjs.client.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** [space] pixels between the rows of a vertical list, none above the first row. */
class SpaceItemDecorationStyle1(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Since the check is > 0, a removed view (position -1) also gets no gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space
        }
    }
}
