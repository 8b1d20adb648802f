/*
 * Draws each IMEmoji cell by setting its image view's background to the drawable that
 * EmojiSession.drawableFor returns for the item's enText, so no image URL is loaded. The holder
 * cast exposes the item binding.
 */
package com.dramerex.android.feature.message.detail.emoji

import app.chat.session.EmojiSession
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemImEmojiBinding
import com.dramerex.android.entity.model.IMEmoji

class IMEmojiAdapter : BaseBindingQuickAdapter<IMEmoji, ItemImEmojiBinding>(ItemImEmojiBinding::inflate) {

    override fun convert(holder: BaseViewHolder, item: IMEmoji) {
        val binding = (holder as BaseBindingQuickAdapter.BaseBindingHolder).binding
        binding.ivIMEmoji.background = EmojiSession.drawableFor(context, item.enText)
    }

}
