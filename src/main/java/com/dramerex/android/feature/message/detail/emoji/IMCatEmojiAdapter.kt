/*
 * Binds each ExpressionTagBean in the big-emoji grid by loading its imageUrl into the cell's image
 * view. The holder is cast to BaseBindingHolder to reach the ItemImCatEmojiBinding.
 */
package com.dramerex.android.feature.message.detail.emoji

import app.ext.loadImageUrl
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemImCatEmojiBinding
import com.dramerex.android.entity.response.EmeowEmoji

class IMCatEmojiAdapter : BaseBindingQuickAdapter<EmeowEmoji.ExpressionTagBean, ItemImCatEmojiBinding>(ItemImCatEmojiBinding::inflate) {

    override fun convert(holder: BaseViewHolder, item: EmeowEmoji.ExpressionTagBean) {
        val binding = (holder as BaseBindingQuickAdapter.BaseBindingHolder).binding
        binding.ivIMEmoji.loadImageUrl(item.imageUrl)
    }

}
