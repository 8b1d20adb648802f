/*
 * Binds each Skill to a card as wide as the screen less 40dp, showing a cover, a name, an order
 * button and a price line. The price layout comes from a chain of checks on the item, tested in
 * this order: discount, buy-and-get offer, first order free, then plain price. Each branch writes
 * the price through RichTextBuilder, with a 12dp icon in front of the amount. It also decides
 * whether the struck-through original price and a discount badge are shown. All three badge views
 * are hidden at the start of every bind, so each branch only has to reveal the badge it uses.
 */
package com.dramerex.android.feature.community.detail

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ext.loadImageWithTransform
import app.ext.setCategoryText
import app.helper.GameUtils
import app.helper.RichTextBuilder
import app.model.user.AppUtils
import app.model.user.AppUtils.getUserId
import app.order.tip.NumberFormatter
import app.util2.dpToPx
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCommunityUserSkillItemBinding
import com.dramerex.android.entity.response.Skill

class TopicUserSkillAdapter : BaseBindingQuickAdapter<Skill, ItemCommunityUserSkillItemBinding>(ItemCommunityUserSkillItemBinding::inflate) {
    /**
     * Recomputed on every bind; it is not read anywhere else.
     */
    private var itemWidth = 0
    /**
     * Turns the stored price fields into display strings by dividing them by 100.
     */
    private val bigDecimalHelper = NumberFormatter()

    /**
     * Registers these views with the base adapter, so taps on the two VIP badges and the order
     * button reach whatever child-click listener the caller sets.
     */
    init {
        addChildClickViewIds(
            R.id.tvSVipDiscountOff,
            R.id.tvVipDiscountOff,
            R.id.orderBtn,
        )
    }

    override fun convert(
        holder: BaseBindingHolder,
        item: Skill
    ) {
        // For example, a 1080px-wide screen at density 3 gives 1080 - 120 = 960px. Replacing the
        // layout params on each bind gives every reused holder the same width.
        itemWidth = AppUtils.getScreenWidth(context) - context.dpToPx(40f).toInt()
        holder.itemView.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The square default avatar is passed as the placeholder image.
        holder.binding.ivCover.loadImageWithTransform(item.productCover, 8, 0, placeholder = R.mipmap.ic_default_avatar_square)
        holder.binding.tvName.text = item.productName
        // Holders are reused, so badges left visible by the previous item must be cleared before
        // the branches below reveal one.
        holder.binding.tvDiscountOff.visibility = GONE
        holder.binding.tvVipDiscountOff.visibility = GONE
        holder.binding.tvSVipDiscountOff.visibility = GONE
        // The cast assumes this mipmap decodes to a BitmapDrawable. Passing false to
        // createScaledBitmap turns off filtering while scaling to 12dp.
        val bitmap = (context.getDrawable(R.mipmap.ic_buff_small) as BitmapDrawable).bitmap
        val newBitmap = Bitmap.createScaledBitmap(
            bitmap,
            context.dpToPx(12f).toInt(),
            context.dpToPx(12f).toInt(),
            false
        )

        context.run {
            holder.binding.orderBtn.let {
                // The order button is hidden on skills that belong to the current user.
                it.isVisible = item.userId != getUserId()
                it.setCategoryText(item.typeClassify)
            }
        }
        // Branch order matters: an item that has a discount and also a buy-and-get offer shows
        // only the discount.
        if (item.hasDiscount()) {//包含折扣信息
            // The integer and fractional parts go in as separate segments, each 16sp, bold and
            // underlined. If the division yields "12.50", the segments are "12" and ".50".
            RichTextBuilder.with(holder.binding.tvPrice).applyBitmapRequest(newBitmap, 1).flags(0).append(" ")
                .append(bigDecimalHelper.divideToString(item.discountPrice, 100).split(".")[0])
                .textSize(16).bold().textColor(context.getColor(R.color.textDefault)).underLine(true)
                .append("." + bigDecimalHelper.divideToString(item.discountPrice, 100).split(".")[1])
                .textSize(16).bold().textColor(context.getColor(R.color.textDefault)).underLine(true)
                .build()
            holder.binding.tvPriceUnit.text = "/${item.priceUnitDesc}"

            holder.binding.tvOriginPrice.isVisible = true
            // Assigning paintFlags replaces every flag with strike-through alone, which clears
            // anti-aliasing, so the next line turns it back on.
            holder.binding.tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.binding.tvOriginPrice.paint.isAntiAlias = true
            holder.binding.tvOriginPrice.text =
                bigDecimalHelper.divideToString(item.price, 100)
            // A discountType outside these three cases leaves every badge hidden, because they
            // were all reset above.
            when (item.discountType) {
                "DISCOUNT" -> {
                    holder.binding.tvDiscountOff.visibility = VISIBLE
                    holder.binding.tvDiscountOff.text = context.getString(
                        R.string.msg_game_off,
                        GameUtils.formatDiscount(item.discountAmount)
                    )
                }

                "VIP_DISCOUNT" -> {// VIP 优惠
                    holder.binding.tvVipDiscountOff.visibility = VISIBLE
                    holder.binding.tvVipDiscountOff.text = context.getString(
                        R.string.msg_game_off,
                        GameUtils.formatDiscount(item.discountAmount)
                    )
                }

                "SVIP_DISCOUNT" -> {//SVIP优惠
                    holder.binding.tvSVipDiscountOff.visibility = VISIBLE
                    holder.binding.tvSVipDiscountOff.text =
                        context.getString(
                            R.string.msg_game_off, GameUtils.formatDiscount(item.discountAmount)
                        )
                }
            }

        } else if (item.buyGetOrder()) {//包含买送
            // The full price is shown as the amount, so there is no struck-through original price.
            RichTextBuilder.with(holder.binding.tvPrice).applyBitmapRequest(newBitmap, 1).flags(0).append(" ")
                .append(bigDecimalHelper.divideToString(item.price, 100).split(".")[0])
                .textSize(16).bold().textColor(context.getColor(R.color.textDefault)).underLine(true)
                .append("." + bigDecimalHelper.divideToString(item.price, 100).split(".")[1])
                .textSize(16).bold().textColor(context.getColor(R.color.textDefault)).underLine(true)
                .build()
            holder.binding.tvPriceUnit.text = "/${item.priceUnitDesc}"
            holder.binding.tvOriginPrice.isVisible = false
            holder.binding.tvDiscountOff.isVisible = true
            // The "-" in discountNum is replaced with the localized connecting word before it is
            // put into the badge text.
            holder.binding.tvDiscountOff.text = context.getString(
                R.string.buy_and_get_free, item.discountNum.replace(
                    "-", context.getString(R.string.get_bold_with)
                )
            )
        } else if (item.freeOrder()) { //首单0元
            // The amount is always drawn as the fixed "0" and ".00", whatever the price is. The
            // real price appears only as the struck-through original.
            RichTextBuilder.with(holder.binding.tvPrice).applyBitmapRequest(newBitmap, 1).flags(0).append(" ")
                .flush()
                .flags(0).append("0")
                .textSize(16).bold().textColor(context.getColor(R.color.textDefault)).underLine(true)
                .flush()
                .flags(0).append(".00")
                .textSize(16).bold().textColor(context.getColor(R.color.textDefault)).underLine(true)
                .build()
            holder.binding.tvPriceUnit.text = "/${item.priceUnitDesc}"

            holder.binding.tvOriginPrice.visibility = VISIBLE
            holder.binding.tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.binding.tvOriginPrice.paint.isAntiAlias = true
            holder.binding.tvOriginPrice.text =
                bigDecimalHelper.divideToString(item.price, 100)

            //首单0元

            holder.binding.tvDiscountOff.visibility = VISIBLE
            holder.binding.tvDiscountOff.setText(R.string.first_free_order)

        } else if (item.buyGetOrder()) {//包含买送
            holder.binding.tvDiscountOff.visibility = VISIBLE
            holder.binding.tvDiscountOff.text = context.getString(
                R.string.buy_and_get_free, item.discountNum.replace(
                    "-", context.getString(R.string.get_bold_with)
                )
            )
        } else {
            // Plain price with no offer: both the original price and the plain discount badge are
            // hidden, and the VIP badges stay hidden from the reset.
            RichTextBuilder.with(holder.binding.tvPrice).applyBitmapRequest(newBitmap, 1).flags(0).append(" ")
                .append(bigDecimalHelper.divideToString(item.price, 100).split(".")[0])
                .textSize(16).bold().textColor(context.getColor(R.color.textDefault)).underLine(true)
                .append("." + bigDecimalHelper.divideToString(item.price, 100).split(".")[1])
                .textSize(16).bold().textColor(context.getColor(R.color.textDefault)).underLine(true)
                .build()
            holder.binding.tvPriceUnit.text = "/${item.priceUnitDesc}"
            holder.binding.tvOriginPrice.isVisible = false
            holder.binding.tvDiscountOff.isVisible = false
        }
    }
}
