/*
 * Binds one streamer card: the avatar, the title, the follower count and an earnings line built
 * from earn and unit. The last card gets a 16dp end margin, and every other card gets the layout's
 * own end margin back, so recycled views never keep the wider margin.
 */
package com.dramerex.android.feature.creator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.ext.loadDefaultAvatar
import app.helper.RichTextBuilder
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCreatorStreamerBinding
import com.dramerex.android.entity.response.CreatorUser

class CreatorStreamerAdapter : BaseBindingQuickAdapter<CreatorUser,
        ItemCreatorStreamerBinding>(
StreamerBindingInflater) {

    /**
     * Caches the end margin read from the first bound card, before any update, so later cards can
     * restore the layout's value after a recycled last-item view was widened.
     */
    private var defaultMarginEnd: Int? = null

    override fun convert(
            holder: BaseBindingHolder, item: CreatorUser) {
        holder.binding.run {
            ivStreamerHead.loadDefaultAvatar(item.img)
            tvStreamerName.text = item.title
            tvStreamerFollower.text =
                    context.getString(R.string.creator_followers, item.followers)
            // reset is called first on each binding; then earn and "/" plus unit are appended with
            // their own size and bold settings.
            RichTextBuilder(tvStreamerGift).apply {
                reset()
                offset = 0
                prefix = "+"
                size = 14
                bold = true
                append(item.earn)
                size = 18
                bold = true
                append("/" + item.unit)
                size = 12
                bold = true
                create()
            }
            val defaultEnd = defaultMarginEnd
                    ?: (bgStreamer.layoutParams as ConstraintLayout.LayoutParams).marginEnd
                            .also { defaultMarginEnd = it }
            // A one-item list also takes this branch, so its only card gets the 16dp margin.
            if (holder.layoutPosition == itemCount - 1) {
                bgStreamer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginEnd = SmartUtil.dp2px(16f)
                }
            } else {
                bgStreamer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginEnd = defaultEnd
                }
            }
        }
    }
}
