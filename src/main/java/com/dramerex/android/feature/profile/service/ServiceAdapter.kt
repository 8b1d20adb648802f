/*
 * Binds one SkillService into a list row, showing its name, price per unit and at most one kind of
 * promotion: a discount badge with the original price struck through, a free first order, or a
 * buy-and-get offer. Prices arrive in hundredths and are turned into two-decimal strings. Every
 * bind first hides the three discount badges and then turns on only what the item calls for,
 * because rows are reused and would otherwise keep an earlier item's badges. LoadMoreModule gives
 * the adapter the list library's load-more support.
 */
package com.dramerex.android.feature.profile.service

import android.graphics.Paint
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.helper.GameUtils
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemSkillServiceBinding
import com.dramerex.android.entity.response.SkillService
import java.math.BigDecimal

class ServiceAdapter :
    BaseBindingQuickAdapter<SkillService, ItemSkillServiceBinding>(ItemSkillServiceBinding::inflate),
    LoadMoreModule {
    /**
     * Read on every bind, so a change affects only rows bound afterwards unless the list is
     * refreshed.
     */
    var hideArrow = false

    override fun convert(holder: BaseBindingHolder, item: SkillService) {
        holder.binding.run {
            if (item.serviceName.isNullOrEmpty()) {
                tvName.isVisible = false
            } else {
                tvName.isVisible = true
                tvName.text = item.serviceName
            }

            // Divides the amount by 100 and fixes two decimals, so 1999 becomes 19.99; the
            // discount branch below replaces this text with the reduced price.
            tvPrice.text = BigDecimal(item.price).divide(BigDecimal(100)).setScale(2).toString()
            tvPriceUnit.text = "/%s".format(item.priceUnitDesc)
            tvDiscountOff.isGone = true
            tvVipDiscountOff.isGone = true
            tvSVipDiscountOff.isGone = true

            if (item.hasDiscount()) {
                tvPrice.text = BigDecimal(item.discountPrice).divide(BigDecimal(100)).setScale(2).toString()
                tvOriginPrice.isVisible = true
                // Assigning paintFlags replaces all flags with strike-through alone, so
                // anti-aliasing is switched back on in the next line.
                tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                tvOriginPrice.paint.isAntiAlias = true
                tvOriginPrice.text = BigDecimal(item.price).divide(BigDecimal(100)).setScale(2).toString()
                // A discountType other than these three leaves every badge hidden, while the price
                // is still shown as reduced with the original struck through.
                when (item.discountType) {
                    "DISCOUNT" -> {
                        tvDiscountOff.isVisible = true
                        tvDiscountOff.text = context.getString(R.string.msg_game_off, GameUtils.formatDiscount(item.discountAmount))
                    }

                    "SVIP_DISCOUNT" -> {
                        tvSVipDiscountOff.isVisible = true
                        tvSVipDiscountOff.text =
                            context.getString(R.string.msg_game_off, GameUtils.formatDiscount(item.discountAmount))
                    }

                    "VIP_DISCOUNT" -> {
                        tvVipDiscountOff.isVisible = true
                        tvVipDiscountOff.text =
                            context.getString(R.string.msg_game_off, GameUtils.formatDiscount(item.discountAmount))
                    }
                }
            } else {
                if (item.freeOrder()) {
                    tvPrice.text = "0.00"
                    tvOriginPrice.isVisible = true
                    tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    tvOriginPrice.paint.isAntiAlias = true
                    tvOriginPrice.text = BigDecimal(item.price).divide(BigDecimal(100)).setScale(2).toString()
                    tvDiscountOff.isVisible = true
                    tvDiscountOff.setText(R.string.first_free_order)
                } else if (item.buyGetOrder()) {
                    tvOriginPrice.isGone = true
                    tvDiscountOff.isVisible = true
                    val discountMsg: String? =
                        item.discountNum?.replace("-", context.getString(R.string.get_bold_with))
                    // Each dash in discountNum is replaced with the get_bold_with text before the
                    // result goes into the offer message.
                    tvDiscountOff.text = context.getString(R.string.buy_and_get_free, discountMsg)
                } else {
                    tvOriginPrice.isGone = true
                    tvDiscountOff.isGone = true
                    tvVipDiscountOff.isGone = true
                    tvSVipDiscountOff.isGone = true
                }
            }
            // discountTime is divided by the 86,400,000 milliseconds in a day and one is added, so
            // 0 shows 0 days, 1 shows 1 day and 90,000,000 shows 2 days.
            if (item.isSharePromoOrder()) {
                val hours = item.discountTime
                val days = when (hours) {
                    0L -> 0L
                    else -> 1 + hours / 86400000L
                }
                tvOutPromo.text = context.getString(R.string.promotion_expires_days_hint, days)
                tvOutPromo.isVisible = true
            } else {
                tvOutPromo.isGone = true
            }
            itemArrow.isVisible = !hideArrow
        }
    }
}
