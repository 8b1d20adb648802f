/*
 * Binds a topic type row. The title is the item's desc prefixed with "# ", the description line is
 * picked from string resources by the item's name, and a check mark appears only when item.checked
 * is set.
 */
package com.dramerex.android.feature.community.edit.type

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemChooseGameSimpleBinding
import com.dramerex.android.entity.model.Keyword

class TopicTypeChooseAdapter :
    BaseBindingQuickAdapter<Keyword, ItemChooseGameSimpleBinding>(ItemChooseGameSimpleBinding::inflate) {
    override fun convert(holder: BaseBindingHolder, item: Keyword) {
        val binding = holder.binding
        binding.tvName.text = String.format("# %s", item.desc)
        binding.tvDesc.visibility = View.VISIBLE
        // For example, an item named STRATEGY_V3 with desc Strategy shows "# Strategy" above the
        // text of R.string.strategy_desc.
        when (item.name) {
            "PLAYER" -> binding.tvDesc.setText(R.string.social_desc)
            "COLLECTION" -> binding.tvDesc.setText(R.string.highlights_desc)
            "EQUIPMENT" -> binding.tvDesc.setText(R.string.show_off_desc)
            "STRATEGY_V3" -> binding.tvDesc.setText(R.string.strategy_desc)
            "EVALUATION" -> binding.tvDesc.setText(R.string.reviews_desc)
        }
        // The unchecked case uses GONE, so the icon takes no space in the row.
        if (item.checked) {
            binding.ivChecked.visibility = View.VISIBLE
        } else {
            binding.ivChecked.visibility = View.GONE
        }
    }
}
