/*
 * Binds each UiSkillService row of a selectable list in one of two layouts, chosen by mode. When
 * mode is MODE_OUTSET, the row shows the price and unit. For some discount types it also shows a
 * final-price line, gated on the current user's member type. With any other mode, prices are
 * hidden and a short discount label appears instead, and the name is recolored by item.enabled.
 * Both layouts first hide the discount views and then show only what the discount type calls for,
 * and the check mark follows item.selected on every bind.
 */
package com.dramerex.android.feature.select

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.graphics.Typeface
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import app.ui.skill.UiSkillService
import app.model.user.AppUtils
import app.helper.GameUtils
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemSelectSkillServiceBinding
import app.ext.formatPrice

class SelectSkillServiceAdapter : BaseBindingQuickAdapter<UiSkillService, ItemSelectSkillServiceBinding>(ItemSelectSkillServiceBinding::inflate) {

    /**
     * Picks the layout for rows bound after it is set. Only MODE_OUTSET is named, and any other
     * value takes the label layout. Assigning it does not rebind rows already on screen.
     */
    var mode: Int = MODE_OUTSET

    override fun convert(holder: BaseViewHolder, item: UiSkillService) {
        // Assumes every holder created through BaseBindingQuickAdapter is a BaseBindingHolder; any
        // other holder type makes this cast throw ClassCastException.
        val binding = (holder as BaseBindingHolder).binding
        if (mode == MODE_OUTSET) {
            binding.run {
                tvServicePrice.visibility = VISIBLE
                tvServiceUnit.visibility = VISIBLE
                // Discount views start hidden so that a row matching no branch, or failing the
                // member check, shows no discount text left over from a recycled row.
                tvDiscount.visibility = GONE
                tvDiscountType.visibility = GONE
                item.skillService.let {
                    tvServiceName.text = it.serviceName
                    tvServiceName.typeface = Typeface.DEFAULT_BOLD
                    tvServicePrice.text = it.price.formatPrice()
                    // A slash is prefixed to the unit, so a priceUnitDesc of "hour" is shown as
                    // "/hour".
                    tvServiceUnit.text = String.format("/%s", it.priceUnitDesc)

                    // A null discountType skips discount display entirely. An unrecognized string
                    // matches no branch, so the discount views stay hidden.
                    it.discountType?.let { type ->
                        when (type) {
                            "VIP_DISCOUNT" -> {
                                val memberType = AppUtils.currentUser.memberType
                                // VIP_DISCOUNT's final price is shown to both VIP and SVIP
                                // members, while SVIP_DISCOUNT below is shown only to SVIP. Any
                                // other or blank member type sees just the regular price.
                                if (!memberType.isNullOrBlank() && (memberType == "VIP" || memberType == "SVIP")) {
                                    tvDiscount.text = String.format("Final Price: %s", it.discountPrice.formatPrice())
                                    tvDiscount.visibility = VISIBLE
                                }
                            }
                            "SVIP_DISCOUNT" -> {
                                val memberType = AppUtils.currentUser.memberType
                                if (!memberType.isNullOrBlank() && memberType == "SVIP") {
                                    tvDiscount.text = String.format("Final Price: %s", it.discountPrice.formatPrice())
                                    tvDiscount.visibility = VISIBLE
                                }
                            }
                            "BUYER_GIFT" -> {
                                tvDiscount.visibility = VISIBLE
                                // Every hyphen in discountNum is replaced by the
                                // get_bold_with_little string before it fills the
                                // buy_and_get_free_little template. A null discountNum is passed
                                // to the template as null.
                                tvDiscount.text = context.getString(
                                    R.string.buy_and_get_free_little,
                                    it.discountNum?.replace("-", context.getString(R.string.get_bold_with_little))
                                )
                            }
                            "FREE_ORDER" -> {
                                // FREE_ORDER and DISCOUNT show the final price to every user, with
                                // no member-type check.
                                tvDiscount.visibility = VISIBLE
                                tvDiscount.text = String.format("Final Price: %s", it.discountPrice.formatPrice())
                            }
                            "DISCOUNT" -> {
                                tvDiscount.text = String.format("Final Price: %s", it.discountPrice.formatPrice())
                                tvDiscount.visibility = VISIBLE
                            }
                        }
                    }
                }
            }
        } else {
            binding.run {
                // In the label layout, price and unit stay hidden for every row, and only
                // tvDiscountType can become visible.
                tvServicePrice.visibility = GONE
                tvServiceUnit.visibility = GONE
                tvDiscount.visibility = GONE
                tvDiscountType.visibility = GONE
                item.skillService.let {
                    tvServiceName.text = it.serviceName
                    it.discountType?.let { type ->
                        when (type) {
                            "VIP_DISCOUNT" -> {
                                tvDiscountType.visibility = VISIBLE
                                // The doubled percent sign prints a literal "%", so if
                                // formatDiscount returns "20" the label reads "20% OFF on Plus".
                                tvDiscountType.text = String.format("%s%% OFF on Plus", GameUtils.formatDiscount(it.discountAmount))
                            }
                            "SVIP_DISCOUNT" -> {
                                tvDiscountType.visibility = VISIBLE
                                tvDiscountType.text = String.format("%s%% OFF on Premium", GameUtils.formatDiscount(it.discountAmount))
                            }
                            "BUYER_GIFT" -> {
                                tvDiscountType.visibility = VISIBLE
                                tvDiscountType.text = context.getString(
                                    R.string.buy_and_get_free_little,
                                    it.discountNum?.replace("-", context.getString(R.string.get_bold_with_little)))
                            }
                            "FREE_ORDER" -> {
                                tvDiscountType.visibility = VISIBLE
                                tvDiscountType.setText(R.string.first_order_free)
                            }
                            "DISCOUNT" -> {
                                tvDiscountType.visibility = VISIBLE
                                tvDiscountType.text = String.format("%s%% OFF", GameUtils.formatDiscount(it.discountAmount))
                            }
                        }
                    }
                    // Only this layout colors the name by item.enabled, using the default text
                    // color or the muted color.
                    if (item.enabled) {
                        tvServiceName.setTextColor(ContextCompat.getColor(context, R.color.textDefault))
                    } else {
                        tvServiceName.setTextColor(ContextCompat.getColor(context, R.color.color_C6C5D7_and_4F4E46))
                    }
                }
            }
        }
        // Runs after either layout, so the check mark is reset on every bind, including for
        // recycled holders.
        binding.ivChecked.visibility = if (item.selected) VISIBLE else GONE
    }

    companion object {
        const val MODE_OUTSET = 0
    }
}
