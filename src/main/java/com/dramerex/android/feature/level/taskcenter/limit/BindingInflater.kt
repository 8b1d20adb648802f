/*
 * Inflates the task row layout and wraps it in its binding. The parent is used only for layout
 * parameters, and the row is attached by hand when asked.
 */
package com.dramerex.android.feature.level.taskcenter.limit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemCatLimitTaskBinding

object BindingInflater : (LayoutInflater, ViewGroup, Boolean) -> ItemCatLimitTaskBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): ItemCatLimitTaskBinding =
        inflater.inflate(R.layout.item_cat_limit_task, parent, false).also {
            // Attaching here rather than through inflate keeps the inflated row itself, not the
            // parent, as the view passed to bind.
            if (attachToParent) {
                parent.addView(it)
            }
        }.let<View, ItemCatLimitTaskBinding>(ItemCatLimitTaskBinding::bind)
}
