package com.dramerex.android.feature.become.servers

import androidx.core.view.isVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemServerBinding
import com.dramerex.android.entity.response.Platform

/**
 * The selection mark is shown or hidden on every bind, so reused rows cannot show another
 * platform's selection.
 */
class PlatformAdapter : BaseBindingQuickAdapter<Platform, ItemServerBinding>(ItemServerBinding::inflate) {
    override fun convert(holder: BaseViewHolder, item: Platform) {
        val binding = (holder as BaseBindingHolder).binding as ItemServerBinding
        binding.nameText.text = item.name
        binding.selectedMark.isVisible = item.selected
    }
}
