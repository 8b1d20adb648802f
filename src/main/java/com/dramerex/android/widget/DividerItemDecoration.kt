/*
 * Item decoration for a vertical list. getItemOffsets reserves the divider's height below each
 * item except the last. onDraw paints the divider into those gaps, and it runs before the items
 * themselves are drawn.
 */
package com.dramerex.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider drawable under every item of a vertical list but the last, inset by inset
 * pixels on both sides.
 */
class DividerItemDecoration(
    context: Context,
    @DrawableRes dividerRes: Int,
    private val inset: Int = 0
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, dividerRes)

    /**
     * Uses the intrinsic height, raised to at least 1 px so a divider without one (a colour
     * drawable reports -1) still shows. It is 0 when the drawable failed to load.
     */
    private fun height(): Int = divider?.intrinsicHeight?.coerceAtLeast(1) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Items not yet bound to an adapter position get no offset.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = height()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val left = parent.paddingLeft + inset
        val right = parent.width - parent.paddingRight - inset
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            // Starts at the child's laid-out bottom plus its bottom margin, so the divider lands
            // in the gap reserved by getItemOffsets.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + height())
            divider.draw(c)
        }
    }
}
