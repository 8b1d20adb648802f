/*
 * Binds each LegendsUser row: it loads the cover, avatar and game images, and renders the nickname
 * through RichTextBuilder with a horizontal color gradient and glow.
 */
package com.dramerex.android.feature.legends

import android.graphics.LinearGradient
import android.graphics.Shader
import app.helper.RichTextBuilder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemLegendsBinding
import com.dramerex.android.entity.response.LegendsUser
import app.ext.loadDefaultAvatar
import app.ext.loadImageRounded
import app.ext.loadImageUrl

class BecomeLegendsAdapter : BaseBindingQuickAdapter<LegendsUser, ItemLegendsBinding>(
    ItemLegendsBinding::inflate
) {
    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: LegendsUser) {
        holder.binding.run {
            ivCover.loadImageRounded(item.img9, cornerRadius = 8)
            ivHeadImg.loadDefaultAvatar(item.headImg)
            ivGameImg.loadImageUrl(item.img4)

            // These colors become the gradient stops; passing null positions to LinearGradient
            // spaces them evenly.
            val textColor = context.resources.getIntArray(R.array.legends_text_color)
            val content = item.nickname

            /* 昵称渐变文字 */
            val textBuilder = RichTextBuilder(tvName)
            textBuilder.applyLast()
            textBuilder.type = 0
            // A null nickname becomes empty text and also gives the gradient a width of zero.
            textBuilder.text = content ?: ""
            // The gradient width is estimated as text size times character count, for example 40px
            // times 5 characters gives 200px; CLAMP repeats the edge colors past that width.
            textBuilder.gradientForText = LinearGradient(
                0f,
                0f,
                tvName.paint.textSize * (content?.length ?: 0),
                0f,
                textColor,
                null,
                Shader.TileMode.CLAMP
            )
            textBuilder.glowTextEnable = true
            textBuilder.create()

            tvHonor.text = item.tag
        }
    }

}
