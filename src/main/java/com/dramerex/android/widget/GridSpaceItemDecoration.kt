/*
 * getItemOffsets splits each horizontal gap between the cells on either side, by column, so every
 * column ends up the same width.
 */
package com.dramerex.android.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps, in pixels, between the cells of a grid of span columns; with includeEdge the outer
 * edges get the same gaps too.
 */
class GridSpaceItemDecoration(
    private val span: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // Assumes each item takes one span, so the column comes straight from the adapter
        // position.
        val column = position % span
        if (includeEdge) {
            // With includeEdge, 3 columns and 30 px spacing: column 0 gets left 30 and right 10,
            // column 1 gets 20 and 20, and column 2 gets 10 and 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / span
            outRect.right = (column + 1) * horizontalSpacing / span
            if (position < span) outRect.top = verticalSpacing
            outRect.bottom = verticalSpacing
        } else {
            // Without edges, the same grid gives left/right 0/20, 10/10 and 20/0, and only rows
            // after the first get a top gap.
            outRect.left = column * horizontalSpacing / span
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / span
            if (position >= span) outRect.top = verticalSpacing
        }
    }
}
