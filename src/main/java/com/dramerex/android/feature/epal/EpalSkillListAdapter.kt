/*
 * Fills one item_epal2 row per Skill for a list adapter that also has load-more support, and
 * registers the voice button for child-click callbacks. convert runs on every bind and sets the
 * cover, online status, introduction, optional custom name, score, live hint or voice button,
 * level and role, style tags, price and discount label. Rows are recycled, so every branch sets
 * visibility both ways. The live-hint animator is kept in the view's tag so the next bind can
 * cancel it. The showCustomName flag and the shared price formatter are the only state beyond the
 * bound item.
 */
package com.dramerex.android.feature.epal

import android.animation.ObjectAnimator
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.helper.GameUtils
import app.order.tip.NumberFormatter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemEpal2Binding
import com.dramerex.android.entity.response.Skill
import app.ext.loadImageWithTransform
import app.ext.setEpalIcon
import app.ext.setStatusIcon

class EpalSkillListAdapter :
    BaseBindingQuickAdapter<Skill, ItemEpal2Binding>(
        ItemBindingInflater
    ), LoadMoreModule {

    /**
     * One formatter is shared by every row; each price is passed to divideToString with a divisor
     * of 100.
     */
    private var priceFormatter: NumberFormatter = NumberFormatter()

    init {
        // Taps on voiceButton are reported through the adapter's child-click listener rather than
        // as a click on the whole row.
        addChildClickViewIds(R.id.voiceButton)
    }

    /**
     * Read only inside convert, so changing it affects only rows that are bound afterwards.
     */
    var showCustomName = false

    override fun convert(holder: BaseBindingHolder, item: Skill) {
        val binding = holder.binding as ItemEpal2Binding

        binding.ivCover.loadImageWithTransform(
            item.cover,
            8,
            0,
            R.mipmap.ic_default_cover
        )

        binding.ivStatus.setStatusIcon(item.onlineStatus)
        // The status icon is set for any status, but it is shown only when the status is exactly
        // "ONLINE".
        binding.ivStatus.visibility =
            if (item.onlineStatus == "ONLINE")
                View.VISIBLE
            else
                View.GONE
        binding.tvName.text = item.userName
        binding.ivEpalLevel.setEpalIcon(item.merchantLevel)
        binding.ivLegends.isVisible = item.isLegends

        // Prefer introduction, fall back to introductionText
        if (item.introduction.isNullOrEmpty()) {
            if (item.introductionText.isNullOrEmpty()) {
                binding.tvIntroduction.visibility = View.GONE
            } else {
                binding.tvIntroduction.text = item.introductionText
                binding.tvIntroduction.visibility = View.VISIBLE
            }
        } else {
            binding.tvIntroduction.text = item.introduction
            binding.tvIntroduction.visibility = View.VISIBLE
        }

        // 展示自定义的名称
        if (showCustomName) {
            // An empty name counts as absent, so a name of "" falls back to productName.
            binding.tvGameName.text = if (item.name.isNullOrEmpty()) item.productName else item.name
            binding.tvGameName.visibility = View.VISIBLE
        } else {
            binding.tvGameName.visibility = View.GONE
        }

        // A score above zero shows one decimal, so 4.76 becomes "4.8". String.format uses the
        // default locale, so the decimal separator can be a comma.
        if (item.score > 0f) {
            binding.layoutScore.visibility = View.VISIBLE
            binding.tvScore.text = String.format("%.1f", item.score)
            binding.tvServeNum.text = "(${GameUtils.formatCompactCount(item.serveNum)})"
        } else {
            // The score row stays visible in both branches; here it shows the no-review text with
            // an empty serve count.
            binding.layoutScore.visibility = View.VISIBLE
            binding.tvScore.setText(R.string.no_review)
            binding.tvServeNum.text = ""
        }

        (binding.ivLiveHint.tag as? ObjectAnimator)?.cancel()
        // A recycled view may still carry an infinite fade from its previous item. That animator
        // is cancelled first, and alpha is restored to 1 because cancelling can stop the view
        // part-way through a fade.
        binding.ivLiveHint.alpha = 1f
        if (item.live) {
            binding.layoutLive.visibility = View.VISIBLE
            binding.voiceButton.visibility = View.GONE
            // Fades the view from opaque to transparent and back within each 1000 ms cycle,
            // restarting until the row is bound again.
            val animator =
                ObjectAnimator.ofFloat(binding.ivLiveHint, "alpha", 1f, 0f, 1f)
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.repeatMode = ObjectAnimator.RESTART
            animator.duration = 1000
            animator.start()
            // The animator is kept in the tag so the next bind of this view can find and cancel
            // it.
            binding.ivLiveHint.tag = animator
        } else {
            binding.layoutLive.visibility = View.GONE
            binding.voiceButton.visibility = View.VISIBLE
            // The item's isPlaying and isLoading flags drive the button's state, so playback UI
            // follows the data on every rebind.
            binding.voiceButton.setPlaying(item.isPlaying)
            binding.voiceButton.setLoading(item.isLoading)
        }
        // Hide the level/role row when neither has a usable value
        if ((item.levelDesc.isNullOrEmpty() || item.levelDesc == "N/A") &&
            (item.roleDesc.isNullOrEmpty() || item.roleDesc == "N/A")
        ) {
            binding.layoutLevelRole.visibility = View.GONE
        } else {
            binding.layoutLevelRole.visibility = View.VISIBLE

            // Each half is hidden separately, with "N/A" treated the same as null or empty, so a
            // row can show only the level or only the role.
            if (item.levelDesc.isNullOrEmpty() || item.levelDesc == "N/A") {
                binding.tvLevel.visibility = View.GONE
            } else {
                binding.tvLevel.visibility = View.VISIBLE
                binding.tvLevel.text = item.levelDesc
            }

            if (item.roleDesc.isNullOrEmpty() || item.roleDesc == "N/A") {
                binding.tvRole.visibility = View.GONE
            } else {
                binding.tvRole.visibility = View.VISIBLE
                binding.tvRole.text = item.roleDesc
            }
        }

        if (item.styleDesc.isNullOrEmpty()) {
            binding.layoutStyle.visibility = View.GONE
        } else {
            binding.layoutStyle.visibility = View.VISIBLE

            // At most two style tags are shown and any further entries are ignored. The
            // isNullOrEmpty check above ensures index 0 exists.
            if (item.styleDesc.size > 1) {
                binding.tvStyle1.visibility = View.VISIBLE
                binding.tvStyle1.text = item.styleDesc[0]
                binding.tvStyle2.visibility = View.VISIBLE
                binding.tvStyle2.text = item.styleDesc[1]
            } else {
                binding.tvStyle1.visibility = View.VISIBLE
                binding.tvStyle1.text = item.styleDesc[0]
                binding.tvStyle2.visibility = View.GONE
            }
        }


        // 优先显示折扣活动，其次显示原价
        if (item.hasDiscount()) {
            // A discount takes precedence over a free order; both show the original price struck
            // through beside the new price.
            binding.tvPrice.text =
                priceFormatter.divideToString(item.discountPrice, 100)
            binding.tvPriceUnit.text = String.format("/%s", item.priceUnitDesc)
            binding.tvOriginPrice.visibility = View.VISIBLE
            // setPaintFlags replaces every paint flag with strike-through alone, which is why
            // anti-aliasing is switched back on right after.
            binding.tvOriginPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG) //中间划线
            binding.tvOriginPrice.paint.isAntiAlias = true // 抗锯齿
            binding.tvOriginPrice.text = priceFormatter.divideToString(item.price, 100)
        } else if (item.freeOrder()) {
            // A free order shows the fixed text "0.00" rather than a value from the formatter.
            binding.tvPrice.text = "0.00"
            binding.tvPriceUnit.text = String.format("/%s", item.priceUnitDesc)
            binding.tvOriginPrice.visibility = View.VISIBLE
            binding.tvOriginPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG) //中间划线
            binding.tvOriginPrice.paint.isAntiAlias = true // 抗锯齿
            binding.tvOriginPrice.text = priceFormatter.divideToString(item.price, 100)
        } else {
            binding.tvPrice.text = priceFormatter.divideToString(item.price, 100)
            binding.tvPriceUnit.text = String.format("/%s", item.priceUnitDesc)
            binding.tvOriginPrice.visibility = View.GONE
        }
        // Reset first because the when has no else branch, so an unknown discountType would
        // otherwise leave a recycled row's old label visible.
        binding.tvDiscountOff.visibility = View.GONE
        when (item.discountType) {
            "DISCOUNT" ->  {
                binding.tvDiscountOff.visibility = View.VISIBLE
                // %% prints a literal percent sign, so if formatDiscount yields "20" the label
                // reads "20% OFF".
                binding.tvDiscountOff.text = String.format("%s%% OFF", GameUtils.formatDiscount(item.discountAmount))
            }
            "VIP_DISCOUNT" -> {
                binding.tvDiscountOff.visibility = View.VISIBLE
                binding.tvDiscountOff.text = String.format("%s%% OFF on Plus", GameUtils.formatDiscount(item.discountAmount))
            }
            "SVIP_DISCOUNT" -> {
                binding.tvDiscountOff.visibility = View.VISIBLE
                binding.tvDiscountOff.text = String.format("%s%% OFF on Premium", GameUtils.formatDiscount(item.discountAmount))
            }
            "BUYER_GIFT" -> {
                binding.tvDiscountOff.visibility = View.VISIBLE
                // Every "-" in discountNum is replaced with the get_bold_with_little string before
                // the result fills buy_and_get_free_little.
                binding.tvDiscountOff.text =
                    context.getString(
                        R.string.buy_and_get_free_little,
                        item.discountNum.replace("-", context.getString(R.string.get_bold_with_little)),
                    )
            }
            "FREE_ORDER" -> {
                binding.tvDiscountOff.visibility = View.VISIBLE
                binding.tvDiscountOff.setText(R.string.first_order_free)
            }
        }
    }

    /**
     * Supplies the base adapter's inflater function and returns the binding for each new item
     * view.
     */
    private object ItemBindingInflater :
        (LayoutInflater, ViewGroup, Boolean) -> ItemEpal2Binding {
        override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup, attach: Boolean):
                ItemEpal2Binding {
            // The layout is inflated without attaching, so the parent's layout params are applied.
            // The view is added to the parent only when the caller asks for it.
            val itemView = layoutInflater.inflate(R.layout.item_epal2, viewGroup, false)
            if (attach) {
                viewGroup.addView(itemView)
            }
            return ItemEpal2Binding.bind(itemView)
        }
    }
}
