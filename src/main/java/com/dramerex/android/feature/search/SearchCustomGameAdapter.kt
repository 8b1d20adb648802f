/*
 * Renders game-name strings as search results, tinting the parts of each name that match keyword
 * in the same colour as the user search list. keyword is read at bind time, so rows already shown
 * keep their old highlight until they are bound again.
 */
package com.dramerex.android.feature.search

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCustomGameNameBinding

class SearchCustomGameAdapter : BaseBindingQuickAdapter<String, ItemCustomGameNameBinding>(
    ItemCustomGameNameBinding::inflate
) {
    var keyword: String = ""

    override fun convert(
        holder: BaseViewHolder,
        item: String
    ) {
        val binding = (holder as BaseBindingHolder).binding
        binding.tvName.text = AppUtils.highlightMatches(
            context.getColor(R.color.color_AF93EF),
            item, keyword,
            true
        )
    }
}
