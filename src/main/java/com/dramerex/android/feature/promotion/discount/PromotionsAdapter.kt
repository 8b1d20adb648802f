/*
 * Binds each promotion to a list card with its title, an optional service name, a status button,
 * discounted and struck-through original prices, and a label chosen by discount type. Every bind
 * first resets the labels and the original price to a default state. The discountType branch then
 * shows only what that type needs, and some branches override the price or status set earlier. The
 * share button is registered as a child-click view so the hosting fragment's listener receives its
 * taps.
 */
package com.dramerex.android.feature.promotion.discount

import android.graphics.Paint
import android.view.View
import app.helper.GameUtils
import app.order.tip.NumberFormatter
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemPromotionBinding
import com.dramerex.android.entity.response.Promotions
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PromotionsAdapter: BaseBindingQuickAdapter<Promotions, ItemPromotionBinding>(ItemPromotionBinding::inflate) {
    private val priceFormatter = NumberFormatter()
    init {
        addChildClickViewIds(R.id.btnShare)
    }
    override fun convert(holder: BaseViewHolder, item: Promotions) {
        (holder as BaseBindingQuickAdapter.BaseBindingHolder).binding.run {
            tvTitle.text = item.productName

            // A null or empty service name hides the row rather than leaving a blank line on the
            // card.
            if (item.serviceName.isNullOrEmpty()) {
                tvService.visibility = View.GONE
            } else {
                tvService.visibility = View.VISIBLE
                tvService.text = item.serviceName
            }

            // The raw status string becomes the button text; only ONLINE and OFFLINE get a style
            // and share visibility here, and a FREE_ORDER item may override both below.
            btnStatus.text = item.status
            when (item.status) {
                "ONLINE" -> {
                    btnStatus.setTextColor(context.getColor(R.color.white))
                    btnStatus.setBackgroundResource(R.drawable.shape_00a996_all_r_4)
                    btnShare.visibility = View.VISIBLE
                }
                "OFFLINE" -> {
                    btnStatus.setTextColor(context.getColor(R.color.textDefault))
                    btnStatus.setBackgroundResource(R.drawable.shape_e2e1f3_and_120e1b_r_4)
                    btnShare.visibility = View.GONE
                }
            }

            // Prices are divided by 100 before formatting, so a discountPrice of 1250 is shown as
            // the value 12.5.
            tvDiscountPrice.text = priceFormatter.divideToString(item.discountPrice, 100)
            tvPriceUnit.text = String.format("/%s", item.priceUnitDesc)

            tvOriginPrice.visibility = View.VISIBLE
            // Assigning paintFlags replaces every other flag, including anti-aliasing, which is
            // why the next line turns anti-aliasing back on.
            tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            tvOriginPrice.paint.isAntiAlias = true //抗锯齿

            tvOriginPrice.text = priceFormatter.divideToString(item.originalPrice, 100)
            // Every label is hidden before the type branch because holders are reused; each branch
            // re-shows only its own label.
            tvDiscountPercent.visibility = View.GONE
            tvVipDiscountOff.visibility = View.GONE
            tvSVipDiscountOff.visibility = View.GONE
            tvFreeOrderCount.visibility = View.GONE

            when (item.discountType) {
                "VIP_DISCOUNT"-> {
                    tvVipDiscountOff.visibility = View.VISIBLE
                    tvVipDiscountOff.text = context.getString(R.string.msg_game_off, GameUtils.formatDiscount(item.discountAmount))
                }
                "SVIP_DISCOUNT"-> {
                    tvSVipDiscountOff.visibility = View.VISIBLE
                    tvSVipDiscountOff.text = context.getString(R.string.msg_game_off, GameUtils.formatDiscount(item.discountAmount))
                }
                "DISCOUNT"-> {
                    tvDiscountPercent.visibility = View.VISIBLE
                    tvDiscountPercent.text = context.getString(R.string.msg_game_off, GameUtils.formatDiscount(item.discountAmount))
                }
                "BUYER_GIFT"-> {
                    // 原价
                    tvDiscountPrice.text = priceFormatter.divideToString(item.originalPrice, 100)
                    tvOriginPrice.visibility = View.GONE
                    //标签
                    tvDiscountPercent.visibility = View.VISIBLE
                    // The dash in discountNum is replaced by the get_bold_with string, so "1-1"
                    // becomes 1, that string and 1 inside buy_and_get_free; this step is skipped
                    // when discountNum is null.
                    item.discountNum?.let {
                        tvDiscountPercent.text = context.getString(R.string.buy_and_get_free, it.replace("-", context.getString(R.string.get_bold_with)))
                    }
                }
                "FREE_ORDER"-> {
                    // 限时限量免费单，状态显示为停用
                    if (item.freeOrderExpTime > 0) {
                        // A positive freeOrderExpTime replaces the status set above with the
                        // disabled text and the OFFLINE style, and it hides sharing.
                        btnStatus.text = context.getString(R.string.disabled)
                        btnStatus.setTextColor(context.getColor(R.color.textDefault))
                        btnStatus.setBackgroundResource(R.drawable.shape_e2e1f3_and_120e1b_r_4)
                        btnShare.visibility = View.GONE
                    }
                    tvFreeOrderCount.visibility = View.VISIBLE
                    // Shows the used and maximum counts, for example 2 and 5, in the
                    // today_s_limited_edition_1_5 format; the price is then forced to 0.00 while
                    // the struck original price stays visible.
                    tvFreeOrderCount.text = context.getString(R.string.today_s_limited_edition_1_5, item.freeOrderUse, item.freeOrderMax)

                    // 价格
                    tvDiscountPrice.text = "0.00"
                    // 标签
                    tvDiscountPercent.visibility = View.VISIBLE
                    tvDiscountPercent.setText(R.string.first_free_order)
                }
                else -> {
                    // Any other discount type shows only the discounted price, with no original
                    // price and no label.
                    tvOriginPrice.visibility = View.GONE
                    tvDiscountPercent.visibility = View.GONE
                }
            }
        }
    }
}
