package com.dramerex.android.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * For a horizontal list: space pixels between items, start before the first and end after the
 * last.
 */
class HorizontalItemDecoration(
    private val space: Int,
    private val start: Int,
    private val end: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        outRect.left = if (position == 0) start else space
        outRect.right = if (position == last) end else 0
    }
}
