/*
 * Renders Skill rows with a name and a check mark. The name falls back to productName when name is
 * null, empty or whitespace only; for example, name "  " with productName "Chess" shows "Chess".
 * The check is visible only while select is true.
 */
package com.dramerex.android.feature.select

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.view.View
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemChooseGameSimpleBinding
import com.dramerex.android.entity.response.Skill

class SelectSkillAdapter : BaseBindingQuickAdapter<Skill, ItemChooseGameSimpleBinding>(
    ItemChooseGameSimpleBinding::inflate
) {

    override fun convert(
        holder: BaseViewHolder,
        item: Skill
    ) {
        val binding = (holder as BaseBindingHolder).binding

        binding.tvName.text = if (item.name.isNullOrBlank()) item.productName else item.name

        if (item.select) {
            binding.ivChecked.visibility = View.VISIBLE
        } else {
            binding.ivChecked.visibility = View.GONE
        }
    }
}
