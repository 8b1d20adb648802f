package com.dramerex.android.feature.become.servers

import androidx.core.view.isVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemServerBinding
import com.dramerex.android.entity.response.Language

/**
 * Visibility is assigned on every bind, whether true or false, so a recycled row never keeps a
 * stale selection mark.
 */
class LanguageAdapter : BaseBindingQuickAdapter<Language, ItemServerBinding>(ItemServerBinding::inflate) {
    override fun convert(holder: BaseViewHolder, item: Language) {
        val binding = (holder as BaseBindingHolder).binding as ItemServerBinding
        binding.nameText.text = item.name
        binding.selectedMark.isVisible = item.selected
    }
}
