package com.dramerex.android.feature.epal

import android.animation.ObjectAnimator
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.core.helper.format.FormatUtils
import app.order.tip.NumberFormatter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemEpal2Binding
import com.dramerex.android.entity.response.Skill
import app.ext.loadImageWithTransform
import app.ext.setEpalIcon
import app.ext.setStatusIcon

class EpalSkillAdapter2 :
    BaseBindingQuickAdapter<Skill, ItemEpal2Binding>(
        ItemBindingInflater
    ), LoadMoreModule {

    private var priceFormatter: NumberFormatter = NumberFormatter()

    init {
        addChildClickViewIds(R.id.voiceButton)
    }

    var showCustomName = false

    override fun convert(holder: BaseBindingHolder, item: Skill) {
        val binding = holder.binding as ItemEpal2Binding

        binding.c.loadImageWithTransform(
            item.cover,
            8,
            0,
            R.mipmap.ic_default_cover
        )

        binding.g.setStatusIcon(item.onlineStatus)
        // The icon is shown only when the status is exactly "ONLINE".
        binding.g.visibility =
            if (item.onlineStatus == "ONLINE")
                View.VISIBLE
            else
                View.GONE
        binding.u.text = item.userName
        binding.d.setEpalIcon(item.merchantLevel)
        binding.e.isVisible = item.isLegends

        // Prefer introduction, fall back to introductionText
        if (item.introduction.isNullOrEmpty()) {
            if (item.introductionText.isNullOrEmpty()) {
                binding.r.visibility = View.GONE
            } else {
                binding.r.text = item.introductionText
                binding.r.visibility = View.VISIBLE
            }
        } else {
            binding.r.text = item.introduction
            binding.r.visibility = View.VISIBLE
        }

        // 展示自定义的名称
        if (showCustomName) {
            // A non-empty custom name takes precedence over productName.
            binding.s.text = if (item.name.isNullOrEmpty()) item.productName else item.name
            binding.s.visibility = View.VISIBLE
        } else {
            binding.s.visibility = View.GONE
        }

        if (item.score > 0f) {
            binding.o.visibility = View.VISIBLE
            // Uses the default locale and rounds to one decimal, so 4.96 shows as "5.0".
            binding.y.text = String.format("%.1f", item.score)
            binding.p.text = "(${FormatUtils.formatCount(item.serveNum)})"
        } else {
            // The rating row stays visible when the score is zero or below; it shows no_review and
            // an empty count instead.
            binding.o.visibility = View.VISIBLE
            binding.y.setText(R.string.no_review)
            binding.p.text = ""
        }

        if (item.live) {
            binding.k.visibility = View.VISIBLE
            binding.B.visibility = View.GONE
            // Fades the view from opaque to transparent and back within each 1000 ms cycle,
            // restarting indefinitely.
            val animator =
                ObjectAnimator.ofFloat(binding.f, "alpha", 1f, 0f, 1f)
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.repeatMode = ObjectAnimator.RESTART
            animator.duration = 1000
            animator.start()
        } else {
            binding.k.visibility = View.GONE
            binding.B.visibility = View.VISIBLE
            binding.B.setPlaying(item.isPlaying)
            binding.B.setLoading(item.isLoading)
        }
        // Hide the level/role row when neither has a usable value
        if ((item.levelDesc.isNullOrEmpty() || item.levelDesc == "N/A") &&
            (item.roleDesc.isNullOrEmpty() || item.roleDesc == "N/A")
        ) {
            binding.n.visibility = View.GONE
        } else {
            binding.n.visibility = View.VISIBLE

            // "N/A" is treated the same as an empty value.
            if (item.levelDesc.isNullOrEmpty() || item.levelDesc == "N/A") {
                binding.t.visibility = View.GONE
            } else {
                binding.t.visibility = View.VISIBLE
                binding.t.text = item.levelDesc
            }

            if (item.roleDesc.isNullOrEmpty() || item.roleDesc == "N/A") {
                binding.h.visibility = View.GONE
            } else {
                binding.h.visibility = View.VISIBLE
                binding.h.text = item.roleDesc
            }
        }

        if (item.styleDesc.isNullOrEmpty()) {
            binding.m.visibility = View.GONE
        } else {
            binding.m.visibility = View.VISIBLE

            // Only the first two style tags are shown; any further entries are ignored.
            if (item.styleDesc.size > 1) {
                binding.z.visibility = View.VISIBLE
                binding.z.text = item.styleDesc[0]
                binding.A.visibility = View.VISIBLE
                binding.A.text = item.styleDesc[1]
            } else {
                binding.z.visibility = View.VISIBLE
                binding.z.text = item.styleDesc[0]
                binding.A.visibility = View.GONE
            }
        }


        // 优先显示折扣活动，其次显示原价
        if (item.hasDiscount()) {
            // Prices are held in hundredths and divided by 100 for display, so a price of 1250
            // shows as 12.5 units.
            binding.w.text =
                priceFormatter.divideToString(item.discountPrice, 100)
            binding.x.text = String.format("/%s", item.priceUnitDesc)
            binding.v.visibility = View.VISIBLE
            // setPaintFlags replaces every paint flag with strike-through alone, which clears
            // anti-aliasing; the next line turns it back on.
            binding.v.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG) //中间划线
            binding.v.paint.isAntiAlias = true // 抗锯齿
            binding.v.text = priceFormatter.divideToString(item.price, 100)
        } else if (item.freeOrder()) {
            binding.w.text = "0.00"
            binding.x.text = String.format("/%s", item.priceUnitDesc)
            binding.v.visibility = View.VISIBLE
            binding.v.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG) //中间划线
            binding.v.paint.isAntiAlias = true // 抗锯齿
            binding.v.text = priceFormatter.divideToString(item.price, 100)
        } else {
            binding.w.text = priceFormatter.divideToString(item.price, 100)
            binding.x.text = String.format("/%s", item.priceUnitDesc)
            binding.v.visibility = View.GONE
        }
        // Reset before the when so that an unmatched or null discountType leaves the badge hidden,
        // since a recycled row may still show the previous item's badge.
        binding.q.visibility = View.GONE
        when (item.discountType) {
            "DISCOUNT" ->  {
                binding.q.visibility = View.VISIBLE
                // "%%" prints a literal percent sign, so a formatted amount of "20" reads "20%
                // OFF".
                binding.q.text = String.format("%s%% OFF", FormatUtils.formatAmount(item.discountAmount))
            }
            "VIP_DISCOUNT" -> {
                binding.q.visibility = View.VISIBLE
                binding.q.text = String.format("%s%% OFF on Plus", FormatUtils.formatAmount(item.discountAmount))
            }
            "SVIP_DISCOUNT" -> {
                binding.q.visibility = View.VISIBLE
                binding.q.text = String.format("%s%% OFF on Premium", FormatUtils.formatAmount(item.discountAmount))
            }
            "BUYER_GIFT" -> {
                binding.q.visibility = View.VISIBLE
                binding.q.text =
                    context.getString(
                        R.string.buy_and_get_free_little,
                        item.discountNum.replace("-", context.getString(R.string.get_bold_with_little)),
                    )
            }
            "FREE_ORDER" -> {
                binding.q.visibility = View.VISIBLE
                binding.q.setText(R.string.first_order_free)
            }
        }
    }

    private object ItemBindingInflater :
        (LayoutInflater, ViewGroup, Boolean) -> ItemEpal2Binding {
        override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup, attach: Boolean):
                ItemEpal2Binding {
            // Inflated without attaching so the parent's layout params still apply; the view is
            // added manually only when attach is requested.
            val itemView = layoutInflater.inflate(R.layout.item_epal2, viewGroup, false)
            if (attach) {
                viewGroup.addView(itemView)
            }
            return ItemEpal2Binding.bind(itemView)
        }
    }
}
