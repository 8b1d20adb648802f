package com.dramerex.android.feature.become.servers

import androidx.core.view.isVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemServerBinding
import com.dramerex.android.entity.response.GameDict

/**
 * Every bind resets selectedMark from item.selected, so scrolling never carries a checkmark over
 * to a different server.
 */
class ServerAdapter : BaseBindingQuickAdapter<GameDict, ItemServerBinding>(ItemServerBinding::inflate) {
    override fun convert(holder: BaseViewHolder, item: GameDict) {
        val binding = (holder as BaseBindingHolder).binding as ItemServerBinding
        binding.nameText.text = item.name
        binding.selectedMark.isVisible = item.selected
    }
}
