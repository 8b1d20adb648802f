package com.dramerex.android.feature.message.detail.emoji

import app.ext.loadImageUrl
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemImCatEmojiBinding
import com.dramerex.android.entity.response.EmeowEmoji

class IMCatEmojiAdapter : BaseBindingQuickAdapter<EmeowEmoji.ExpressionTagBean, ItemImCatEmojiBinding>(ItemImCatEmojiBinding::inflate) {

    override fun convert(holder: BaseBindingQuickAdapter<EmeowEmoji.ExpressionTagBean, ItemImCatEmojiBinding>.BaseBindingHolder, item: EmeowEmoji.ExpressionTagBean) {
        // Each cell shows only the remote image at imageUrl. No other field of the bean is bound.
        holder.binding.ivIMEmoji.loadImageUrl(item.imageUrl)
    }

}
