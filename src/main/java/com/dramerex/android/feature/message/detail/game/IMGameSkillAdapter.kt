/*
 * Binds one Skill row for a chat game-skill list: it shows the name, cover and a price drawn as
 * rich text after a small diamond icon. It then shows either a score, tag and style section or a
 * voice button, depending on the adapter-wide isVoiceMode flag. A promotion section picks, in
 * priority order, a percentage discount, a free first order, a buy-and-get offer, or plain
 * pricing. Set isVoiceMode before rows bind; rows already bound keep their layout until they are
 * bound again.
 */
package com.dramerex.android.feature.message.detail.game

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemGameSkillBinding
import com.dramerex.android.entity.response.Skill
import app.order.tip.NumberFormatter
import app.util2.dpToPx
import app.helper.GameUtils
import app.helper.RichTextBuilder
import app.ext.loadImageUrl

class IMGameSkillAdapter : BaseBindingQuickAdapter<Skill, ItemGameSkillBinding>(ItemGameSkillBinding::inflate) {

    /**
     * Read on every bind. True shows the voice button; false shows the score, tag and style
     * section instead.
     */
    var isVoiceMode = true
    /**
     * Shared formatter for every price string. Callers take its output apart at the '.', so it
     * must return text with a decimal point.
     */
    var bigDecimalHelper = NumberFormatter()

    init {
        // Clicks on the two VIP discount tags and the voice button go to the adapter's child click
        // listener, not the row click.
        addChildClickViewIds(R.id.tvSVipDiscountOff, R.id.tvVipDiscountOff, R.id.voiceButton)
    }

    override fun convert(holder: BaseViewHolder, item: Skill) {
        // The holder must be a BaseBindingHolder, or this cast throws.
        val binding = (holder as BaseBindingHolder).binding
        binding.tvName.text = item.productName
        // A non-blank name overrides productName. A null or blank name keeps productName.
        if (item.name?.isNotBlank() == true) {
            binding.tvName.text = item.name
        }
        binding.ivCover.loadImageUrl(item.productCover)
        // The drawable is cast to BitmapDrawable and scaled to a 12dp square with filtering off.
        // This happens on every bind.
        val diamondBitmap = (context.getDrawable(R.mipmap.ic_buff_small) as BitmapDrawable).run {
            Bitmap.createScaledBitmap(
                bitmap,
                context.dpToPx(12f).toInt(), context.dpToPx(12f).toInt(), false
            )
        }
        (RichTextBuilder(binding.tvPrice).appendImage(diamondBitmap, 1)).apply {
            position = 0
            pendingText = " "
            // The integer and fractional parts come from splitting the formatted price at '.'.
            // Index 1 assumes the formatted price contains a '.'.
            appendText(bigDecimalHelper.getDecimalString(item.price, 100).split(".")[0])
            textSize = 16
            bold = true
            textColor = context.getColor(R.color.textDefault)
            italic = true
            appendText(".${bigDecimalHelper.getDecimalString(item.price, 100).split(".")[1]}")
            textSize = 16
            bold = true
            textColor = context.getColor(R.color.textDefault)
            italic = true
            build()
        }

        binding.tvPriceUnit.text = "/${item.priceUnitDesc}"
        // All three discount tags are hidden first, so at most the one chosen below is shown. A
        // recycled row never keeps a stale tag.
        binding.tvDiscountOff.visibility = View.GONE
        binding.tvVipDiscountOff.visibility = View.GONE
        binding.tvSVipDiscountOff.visibility = View.GONE

        if (!isVoiceMode) {
            binding.scoreLayout.visibility = View.VISIBLE
            if (item.score > 0) {
                binding.scoreLayout.visibility = View.VISIBLE
                // One decimal place in the default locale, e.g. a score of 4.86 shows "4.9". A
                // score of zero or below shows the no-review text and an empty count.
                binding.tvScore.text = String.format("%.1f", item.score)
                binding.tvCommentCount.text = "(${GameUtils.formatCompactCount(item.serveNum)})"
            } else {
                binding.scoreLayout.visibility = View.VISIBLE
                binding.tvScore.setText(R.string.no_review)
                binding.tvCommentCount.text = ""
            }

            val staticTextLevel = item.levelDesc
            val staticTextType = item.roleDesc

            // && binds tighter than ||, so the tag layout shows if either description is present
            // and not "N/A". For example, levelDesc "N/A" with roleDesc "Support" shows the
            // layout, hides tvLevel and shows "Support".
            if (!staticTextLevel.isNullOrEmpty() && item.levelDesc != "N/A" || !staticTextType.isNullOrEmpty() && item.roleDesc != "N/A") {
                binding.layoutTag.visibility = View.VISIBLE
                if (!staticTextLevel.isNullOrEmpty() && item.levelDesc != "N/A") {
                    binding.tvLevel.visibility = View.VISIBLE
                    binding.tvLevel.text = item.levelDesc
                } else {
                    binding.tvLevel.visibility = View.GONE
                }

                if (!staticTextType.isNullOrEmpty() && item.roleDesc != "N/A") {
                    binding.ivStyle.visibility = View.VISIBLE
                    binding.ivStyle.text = item.roleDesc
                } else {
                    binding.ivStyle.visibility = View.GONE
                }
            } else {
                binding.layoutTag.visibility = View.GONE
            }

            val staticTextStyle = item.styleDesc

            if (!staticTextStyle.isNullOrEmpty()) {
                binding.layoutStyle.visibility = View.VISIBLE
                // Only the first two styles are shown; extra entries are ignored. A single entry
                // hides tvStyle2.
                if (staticTextStyle.size > 1) {
                    binding.tvStyle1.visibility = View.VISIBLE
                    binding.tvStyle1.text = staticTextStyle[0]
                    binding.tvStyle2.visibility = View.VISIBLE
                    binding.tvStyle2.text = staticTextStyle[1]
                } else {
                    binding.tvStyle1.visibility = View.VISIBLE
                    binding.tvStyle1.text = staticTextStyle[0]
                    binding.tvStyle2.visibility = View.GONE
                }
            } else {
                binding.layoutStyle.visibility = View.GONE
            }
        } else {
            binding.voiceButton.visibility = View.VISIBLE
        }

        // Only the first true condition wins. A skill that both has a discount and qualifies as a
        // free order gets the discount display.
        if (item.hasDiscount()) {
            // Deal with discount tags
            (RichTextBuilder(binding.tvPrice).appendImage(diamondBitmap, 1)).apply {
                position = 0
                pendingText = " "
                appendText(bigDecimalHelper.getDecimalString(item.discountPrice, 100).split(".")[0])
                textSize = 16
                bold = true
                textColor = context.getColor(R.color.textDefault)
                italic = true
                appendText(".${bigDecimalHelper.getDecimalString(item.discountPrice, 100).split(".")[1]}")
                textSize = 16
                bold = true
                textColor = context.getColor(R.color.textDefault)
                italic = true
                build()
            }

            binding.tvPriceUnit.text = "/${item.priceUnitDesc}"
            binding.tvOriginPrice.visibility = View.VISIBLE
            // Assigning paintFlags replaces every flag with strike-through alone. That is why
            // anti-aliasing is turned back on in the next line.
            binding.tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOriginPrice.paint.isAntiAlias = true
            binding.tvOriginPrice.text =
                bigDecimalHelper.getDecimalString(item.price, 100)

            // The type string picks which tag shows. "DISCOUNT", "VIP_DISCOUNT" and
            // "SVIP_DISCOUNT" each light their own tag. Any other value leaves all three hidden
            // from the reset above.
            when (item.discountType) {
                "DISCOUNT" -> {
                    binding.tvDiscountOff.visibility = View.VISIBLE
                    binding.tvDiscountOff.text = context.getString(
                        R.string.msg_game_off,
                        GameUtils.formatDiscount(item.discountAmount)
                    )
                }

                "VIP_DISCOUNT" -> {
                    binding.tvVipDiscountOff.visibility = View.VISIBLE
                    binding.tvVipDiscountOff.text = context.getString(
                        R.string.msg_game_off,
                        GameUtils.formatDiscount(item.discountAmount)
                    )
                }

                "SVIP_DISCOUNT" -> {
                    binding.tvSVipDiscountOff.visibility = View.VISIBLE
                    binding.tvSVipDiscountOff.text = context.getString(
                        R.string.msg_game_off,
                        GameUtils.formatDiscount(item.discountAmount)
                    )
                }
            }
        } else if (item.freeOrder()) {
            (RichTextBuilder(binding.tvPrice).appendImage(diamondBitmap, 1)).apply {
                position = 0
                pendingText = " "
                // The free-order price is always drawn as "0.00", whatever the skill's price. The
                // real price is shown struck through beside it.
                appendPending()
                position = 0
                pendingText = "0"
                textSize = 16
                bold = true
                textColor = context.getColor(R.color.textDefault)
                italic = true
                appendPending()
                position = 0
                pendingText = ".00"
                textSize = 16
                bold = true
                textColor = context.getColor(R.color.textDefault)
                italic = true
                build()
            }
            binding.tvPriceUnit.text = "/${item.priceUnitDesc}"
            binding.tvOriginPrice.visibility = View.VISIBLE
            binding.tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOriginPrice.paint.isAntiAlias = true
            binding.tvOriginPrice.text =
                bigDecimalHelper.getDecimalString(item.price, 100)
            binding.tvDiscountOff.visibility = View.VISIBLE
            binding.tvDiscountOff.setText(R.string.first_free_order)
        } else if (item.buyGetOrder()) {
            // This branch does not rebuild tvPrice, so the full price built at the top stays
            // visible.
            binding.tvOriginPrice.visibility = View.GONE
            binding.tvDiscountOff.apply {
                visibility = View.VISIBLE
                setText(
                    this@IMGameSkillAdapter.context.getString(
                        R.string.buy_and_get_free,
                        item.discountNum.replace("-", this@IMGameSkillAdapter.context.getString(R.string.get_bold_with))
                    )
                )
            }
        } else {
            binding.tvOriginPrice.visibility = View.GONE
            binding.tvDiscountOff.visibility = View.GONE
        }

        // The checkbox image follows item.select on every bind, so selection state lives on the
        // Skill, not the view.
        binding.btnSelect.setImageResource(if (item.select) R.mipmap.ic_checkbox_selected else R.mipmap.ic_checkbox_normal)
        binding.btnSelect.visibility = View.VISIBLE

        // Playing and loading state are copied from the item each time, so a rebound row reflects
        // the item's current voice state.
        binding.voiceButton.setPlaying(item.isPlaying)
        binding.voiceButton.setLoading(item.isLoading)
    }
}
