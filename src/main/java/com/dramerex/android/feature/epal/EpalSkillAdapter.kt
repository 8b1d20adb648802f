/*
 * Binds each Skill into an ItemEpalBinding row for a RecyclerView that supports load-more.
 * onAttachedToRecyclerView computes the square cover size first, and convert reads it on every
 * bind. convert then fills in the status, score, live or voice controls, price and discount badge.
 * Each branch sets every view it touches, so recycled holders do not keep the previous row's
 * state. The live-hint animator is stored in the view's tag so that rebinding reuses it.
 */
package com.dramerex.android.feature.epal

import android.animation.ObjectAnimator
import android.graphics.Paint
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemEpalBinding
import com.dramerex.android.entity.response.Skill
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterExtension
import app.util2.dpToPx
import app.order.tip.NumberFormatter
import app.model.user.AppUtils
import app.helper.GameUtils
import app.ext.loadImageWithTransform
import app.ext.setEpalIcon
import app.ext.setStatusIcon

class EpalSkillAdapter : BaseBindingQuickAdapter<Skill, ItemEpalBinding>(ItemEpalBinding::inflate),
    AdapterExtension {

    /**
     * One formatter is shared by all rows. Prices are integers divided by 100, so a price of 1250
     * is shown as 12.5 in the formatter's own format.
     */
    private var priceFormatter: NumberFormatter = NumberFormatter()
    /**
     * This stays 0 until onAttachedToRecyclerView runs, so the cover size depends on the adapter
     * being attached before rows bind.
     */
    private var itemWidth = 0

    init {
        // Registering this id sends taps on voiceButton to the adapter's child-click listener
        // instead of the row click.
        addChildClickViewIds(R.id.voiceButton)
    }

    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: Skill) {
        holder.binding.run {
            ivCover.layoutParams.width = itemWidth
            ivCover.layoutParams.height = itemWidth
            ivCover.loadImageWithTransform(
                item.cover,
                8,
                0,
                R.mipmap.ic_default_avatar_square
            )

            tvName.text = item.userName
            ivEpalLevel.setEpalIcon(item.merchantLevel)
            ivLegends.isVisible = item.isLegends()
            ivStatus.setStatusIcon(item.onlineStatus)
            // The status icon is set for any status, but it is only shown when the status is
            // exactly "ONLINE".
            ivStatus.isVisible = item.onlineStatus == "ONLINE"

            tvGameName.isVisible = false

            // The score text and maskView appear together. A score of 4.86 is rounded by "%.1f" to
            // "4.9", followed by the compact serve count in parentheses.
            if (item.score > 0) {
                tvScore.isVisible = true
                tvScore.text = "%.1f (%s)".format(
                    item.score,
                    GameUtils.formatCompactCount(item.serveNum)
                )
                maskView.isVisible = true
            } else {
                tvScore.isVisible = false
                maskView.isVisible = false
            }

            if (item.live) {
                layoutLive.isVisible = true
                // The live indicator and the voice button never show at the same time.
                voiceButton.isVisible = false
                // Fades ivLiveHint from fully visible to hidden and back once per second,
                // restarting until the row is bound as not live.
                val liveHintAnimator = ivLiveHint.tag as? ObjectAnimator
                    ?: ObjectAnimator.ofFloat(ivLiveHint, "alpha", 1f, 0f, 1f).apply {
                        repeatCount = ObjectAnimator.INFINITE
                        repeatMode = ObjectAnimator.RESTART
                        duration = 1000L
                        ivLiveHint.tag = this
                    }
                // Checking isStarted keeps a rebind from restarting the fade from full alpha.
                if (!liveHintAnimator.isStarted) liveHintAnimator.start()
            } else {
                (ivLiveHint.tag as? ObjectAnimator)?.cancel()
                layoutLive.isVisible = false
                voiceButton.isVisible = true
                // Playback flags come from the item, so a recycled button shows this row's own
                // state.
                voiceButton.isPlaying = item.isPlaying
                voiceButton.isLoading = item.isLoading
            }

            // A discount takes precedence over a free order. Both show the original price struck
            // through next to the reduced price.
            if (item.hasDiscount()) {
                tvPrice.text = priceFormatter.divideToString(item.discountPrice, 100)
                tvPriceUnit.text = "/%s".format(item.priceUnitDesc)
                tvOriginPrice.isVisible = true
                // Assigning rather than OR-ing replaces any other paint flags with the
                // strike-through alone.
                tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                tvOriginPrice.paint.isAntiAlias = true
                tvOriginPrice.text = priceFormatter.divideToString(item.price, 100)
            } else if (item.freeOrder()) {
                // The free price is fixed text and does not go through the formatter.
                tvPrice.text = "0.00"
                tvPriceUnit.text = "/%s".format(item.priceUnitDesc)
                tvOriginPrice.isVisible = true
                tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                tvOriginPrice.paint.isAntiAlias = true
                tvOriginPrice.text = priceFormatter.divideToString(item.price, 100)
            } else {
                tvPrice.text = priceFormatter.divideToString(item.price, 100)
                tvPriceUnit.text = "/%s".format(item.priceUnitDesc)
                tvOriginPrice.isVisible = false
            }

            // All three badges are reset to INVISIBLE, which keeps their space. Only the one
            // matching discountType is shown again.
            layoutDiscount.isVisible = true
            tvDiscountOff.isInvisible = true
            tvVipDiscountOff.isInvisible = true
            tvSVipDiscountOff.isInvisible = true

            // Any other discountType, including an unknown one, hides the whole discount layout.
            when (item.discountType) {
                "BUYER_GIFT" -> {
                    tvDiscountOff.isVisible = true
                    // Each "-" in discountNum is replaced by the get_bold_with string, so "2-1"
                    // becomes "2", that text, then "1".
                    tvDiscountOff.text = context.getString(
                        R.string.buy_and_get_free,
                        item.discountNum.replace("-", context.getString(R.string.get_bold_with))
                    )
                }
                "FREE_ORDER" -> {
                    tvDiscountOff.isVisible = true
                    tvDiscountOff.setText(R.string.first_free_order)
                }
                "DISCOUNT" -> {
                    tvDiscountOff.isVisible = true
                    tvDiscountOff.text = context.getString(
                        R.string.msg_game_off,
                        GameUtils.formatDiscount(item.discountAmount)
                    )
                }
                "VIP_DISCOUNT" -> {
                    tvVipDiscountOff.isVisible = true
                    tvVipDiscountOff.text = context.getString(
                        R.string.msg_game_off,
                        GameUtils.formatDiscount(item.discountAmount)
                    )
                }
                "SVIP_DISCOUNT" -> {
                    tvSVipDiscountOff.isVisible = true
                    tvSVipDiscountOff.text = context.getString(
                        R.string.msg_game_off,
                        GameUtils.formatDiscount(item.discountAmount)
                    )
                }
                else -> layoutDiscount.isVisible = false
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Two columns sharing the screen width minus 40dp
        val contentWidth = AppUtils.getScreenWidth(context) - context.dpToPx(40).toInt()
        // For example, a 1080px screen at density 3 loses 120px to the 40dp, so each cover is 960
        // / 2 = 480px. Integer division drops any odd pixel.
        itemWidth = contentWidth / 2
    }
}
