/*
 * Binds each Promotions row into an ItemPromotionBinding: title, optional service label, a status
 * button styled for two known states, a discount price and a struck-through original price, and at
 * most one discount label chosen by discountType. Because holders are reused across rows, every
 * discount view is reset to a default before the type-specific branch turns one back on. Prices go
 * through a shared NumberFormatter with a divisor of 100, and discount labels use the msg_game_off
 * string filled with GameUtils.formatDiscount of discountAmount.
 */
package com.dramerex.android.feature.promotion.recommended

import android.graphics.Paint
import android.view.View
import app.order.tip.NumberFormatter
import app.helper.GameUtils
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemPromotionBinding
import com.dramerex.android.entity.response.Promotions
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PromotionsLinkAdapter :
    BaseBindingQuickAdapter<Promotions, ItemPromotionBinding>(ItemPromotionBinding::inflate) {

    /**
     * One formatter instance is shared by every bind call.
     */
    private val priceFormatter = NumberFormatter()

    override fun convert(holder: BaseViewHolder, item: Promotions) {
        (holder as BaseBindingHolder).binding.apply {
            tvTitle.text = item.productName

            // A null or empty service name hides the label instead of showing empty text.
            if (item.serviceName.isNullOrEmpty()) {
                tvService.visibility = View.GONE
            } else {
                tvService.visibility = View.VISIBLE
                tvService.text = item.serviceName
            }

            btnStatus.text = item.status
            // Only ONLINE and OFFLINE set text colour and background; any other status still shows
            // its text but leaves colour and background unchanged.
            when (item.status) {
                "ONLINE" -> {
                    btnStatus.setTextColor(context.getColor(R.color.white))
                    btnStatus.setBackgroundResource(R.drawable.shape_00a996_all_r_4)
                }

                "OFFLINE" -> {
                    btnStatus.setTextColor(context.getColor(R.color.textDefault))
                    btnStatus.setBackgroundResource(R.drawable.shape_e2e1f3_and_120e1b_r_4)
                }
            }

            tvDiscountPrice.text = priceFormatter.divideToString(item.discountPrice, 100)
            tvPriceUnit.text = String.format("/%s", item.priceUnitDesc)

            // A recycled row may still show a label or a hidden original price from its last item,
            // and the branches below only turn views on, so everything is reset here first.
            tvOriginPrice.visibility = View.VISIBLE
            tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            tvOriginPrice.paint.isAntiAlias = true
            tvOriginPrice.text = priceFormatter.divideToString(item.originalPrice, 100)
            tvDiscountPercent.visibility = View.GONE
            tvVipDiscountOff.visibility = View.GONE
            tvSVipDiscountOff.visibility = View.GONE
            when (item.discountType) {
                "FREE_ORDER" -> {
                    // Overrides the formatted discount price set above, so a FREE_ORDER row reads
                    // 0.00 next to the struck-through original price.
                    tvDiscountPrice.text = "0.00"
                    tvDiscountPercent.visibility = View.VISIBLE
                    tvDiscountPercent.setText(R.string.first_free_order)
                }

                "DISCOUNT" -> {
                    tvDiscountPercent.visibility = View.VISIBLE
                    tvDiscountPercent.text =
                        context.getString(R.string.msg_game_off, GameUtils.formatDiscount(item.discountAmount))
                }

                "VIP_DISCOUNT" -> {
                    // VIP and SVIP discounts use their own labels, while tvDiscountPercent stays
                    // hidden from the reset above.
                    tvVipDiscountOff.visibility = View.VISIBLE
                    tvVipDiscountOff.text =
                        context.getString(R.string.msg_game_off, GameUtils.formatDiscount(item.discountAmount))
                }

                "SVIP_DISCOUNT" -> {
                    tvSVipDiscountOff.visibility = View.VISIBLE
                    tvSVipDiscountOff.text =
                        context.getString(R.string.msg_game_off, GameUtils.formatDiscount(item.discountAmount))
                }

                else -> {
                    // A null or unknown discountType shows only the discount price, with no
                    // struck-through original and no label.
                    tvOriginPrice.visibility = View.GONE
                    tvDiscountPercent.visibility = View.GONE
                }
            }
        }
    }


}
