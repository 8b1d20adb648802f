/*
 * Binds each Skill in a RecyclerView list to an ItemSkillBinding row: name, cover, online switch,
 * scores, voice button, price, audit status and lock overlay. The whole row is written again in
 * convert on every bind, and views that one branch hides are shown again by the others, so
 * recycled rows don't keep stale state. Prices come in hundredths and are split into integer and
 * decimal parts for a styled text builder. The view ids registered in init send taps to the
 * adapter's child-click listener instead of being handled here.
 */
package com.dramerex.android.feature.games

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.View

import app.order.tip.NumberFormatter
import app.util.CommonUtils
import app.helper.GameUtils
import app.util2.dpToPx
import app.ext.loadImageUrl
import app.log.AppLogger

import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemSkillBinding
import com.dramerex.android.entity.response.Skill

class SkillAdapter : BaseBindingQuickAdapter<Skill, ItemSkillBinding>(ItemSkillBinding::inflate) {
    /**
     * Shared by every bind; divideToString(x, 100) turns a hundredths amount into the decimal
     * string that is shown or split below.
     */
    val bigDecimalHelper = NumberFormatter()

    init {
        // Registers these ids with the base quick adapter so taps on them go to its child-click
        // listener; tvDiscountOff is not among them, so the plain discount label is not clickable.
        addChildClickViewIds(
            R.id.voiceButton,
            R.id.tvSVipDiscountOff,
            R.id.tvVipDiscountOff,
            R.id.coverScoreLayout,
            R.id.voiceScoreLayout,
            R.id.itemStatusSwitch,
            R.id.itemDel
        )
    }

    override fun convert(holder: BaseViewHolder, item: Skill) {
        (holder as BaseBindingHolder).binding.apply {
            tvName.text = item.productName
            // A non-blank name overrides productName; a null or blank name keeps the product name.
            if (!item.name.isNullOrBlank()) {
                tvName.text = item.name
            }

            ivCover.loadImageUrl(item.cover)

            // Forced visible on every bind because audit statuses 0, 2 and 3 below hide it, and a
            // recycled row would otherwise keep it hidden.
            tvOnline.visibility = View.VISIBLE
            if (item.isOnline()) {
                itemStatusSwitch.isChecked = true
                tvOnline.setText(R.string.online)
                tvOnline.setTextColor(context.getColor(R.color.white))
                tvOnline.setBackgroundResource(R.drawable.shape_00a996_all_r_4)
            } else {
                itemStatusSwitch.isChecked = false
                tvOnline.setText(R.string.offline)
                tvOnline.setTextColor(context.getColor(R.color.textDefault))
                tvOnline.setBackgroundResource(R.drawable.shape_e2e1f3_and_120e1b_r_4)
            }

            tvScore.visibility = View.VISIBLE
            // A score of 0 or less counts as unreviewed; for example 4.56 shows as "4.6" followed
            // by the formatted serve count in brackets, with the decimal separator taken from the
            // default locale.
            if (item.score > 0) {
                tvScore.text =
                        String.format("%.1f", item.score) + "(" + GameUtils.formatCompactCount(item.serveNum) + ")"
            } else {
                tvScore.text = context.getString(R.string.no_review)
            }
            // Set to true only when extra is missing or both scores are null; it later hides the
            // online switch and its label.
            var hide = false
            if (item.extra != null && (item.extra.coverScore != null || item.extra.speechScore != null)) {
                layoutScore.visibility = View.VISIBLE
                hide = false
                item.extra?.let { extra ->

                    if (extra.speechScore == null) {
                        // A missing score shows "-" and the arrow goes INVISIBLE rather than GONE,
                        // so the row keeps its layout.
                        tvVoiceScore.text = "-"
                        voiceScoreArrow.visibility = View.INVISIBLE
                    } else {
                        tvVoiceScore.text = extra.speechScore.toString()
                        voiceScoreArrow.visibility = View.VISIBLE
                    }

                    if (extra.coverScore == null) {
                        tvCoverScore.text = "-"
                        coverScoreArrow.visibility = View.INVISIBLE
                    } else {
                        tvCoverScore.text = extra.coverScore.toString()
                        coverScoreArrow.visibility = View.VISIBLE
                    }

                }
            } else {
                hide = true
                layoutScore.visibility = View.GONE
            }

            // The voice button's playing and loading states come straight from the item's flags.
            voiceButton.setPlaying(item.isPlaying)
            voiceButton.setLoading(item.isLoading)

            // All three discount labels are reset to GONE first, so at most the one chosen below
            // is shown.
            tvDiscountOff.visibility = View.GONE
            tvVipDiscountOff.visibility = View.GONE
            tvSVipDiscountOff.visibility = View.GONE

            // Decodes and scales the small buff icon to a 12dp square on every bind; the cast
            // requires the mipmap to be a BitmapDrawable.
            val resource = (context.getDrawable(R.mipmap.ic_buff_small) as BitmapDrawable).bitmap
            val bitmap: Bitmap? = Bitmap.createScaledBitmap(
                    resource,
                    dpToPx(context, 12f).toInt(),
                    dpToPx(context, 12f).toInt(),
                    false
            )

            // Discounted items show discountPrice as the main price and the full price struck
            // through beside it.
            if (item.hasDiscount()) {
                //商品折扣
                val builder = CommonUtils.applyBitmapRequest(tvPrice, bitmap, 1)
                builder.type = 0
                builder.text = " "
                // Index 0 of the split is the integer part; if divideToString gave "12.50", "12"
                // is appended here.
                builder.append(bigDecimalHelper.divideToString(item.discountPrice, 100).split(".")[0])
                builder.textSize = 16
                builder.textSizeIsDp = true
                builder.textColor = context.getColor(R.color.textDefault)
                builder.bold = true

                // appends the decimal part after the "." separator
                CommonUtils.addListItemToRequest(bigDecimalHelper.divideToString(item.discountPrice, 100).split("."), 1, ".", builder)
                // Size, colour and weight are set again after the decimal call, with the same
                // values used for the integer part.
                builder.textSize = 16
                builder.textSizeIsDp = true
                builder.textColor = context.getColor(R.color.textDefault)
                builder.bold = true

                builder.create()

                tvPriceUnit.text = "/" + item.priceUnitDesc
                tvOriginPrice.visibility = View.VISIBLE
                // Assigns rather than ORs the flag, so strike-through is the only paint flag left
                // on the original price.
                tvOriginPrice.paintFlags =
                        Paint.STRIKE_THRU_TEXT_FLAG
                tvOriginPrice.paint.isAntiAlias = true
                tvOriginPrice.text = bigDecimalHelper.divideToString(item.price, 100)
                // Any other discountType shows no discount label, because all three were reset to
                // GONE above.
                when (item.discountType) {
                    "DISCOUNT" -> {
                        tvDiscountOff.visibility = View.VISIBLE
                        tvDiscountOff.text = context.getString(
                                R.string.msg_game_off,
                                GameUtils.formatDiscount(item.discountAmount)
                        )
                    }
                    "VIP_DISCOUNT" -> {
                        tvVipDiscountOff.visibility = View.VISIBLE
                        tvVipDiscountOff.text = context.getString(
                                R.string.msg_game_off,
                                GameUtils.formatDiscount(item.discountAmount)
                        )
                    }
                    "SVIP_DISCOUNT" -> {
                        tvSVipDiscountOff.visibility = View.VISIBLE
                        tvSVipDiscountOff.text = context.getString(
                                R.string.msg_game_off,
                                GameUtils.formatDiscount(item.discountAmount)
                        )
                    }
                }
            } else {
                when {
                    // Buy-and-get items show the normal price with no struck-through original.
                    item.buyGetOrder() -> {
                        //满赠订单

                        val builder = CommonUtils.applyBitmapRequest(tvPrice, bitmap, 1)
                        builder.type = 0
                        builder.text = " "
                        builder.append(bigDecimalHelper.divideToString(item.price, 100).split(".")[0])
                        builder.textSize = 16
                        builder.textSizeIsDp = true
                        builder.textColor = context.getColor(R.color.textDefault)
                        builder.bold = true

                        CommonUtils.addListItemToRequest(bigDecimalHelper.divideToString(item.price, 100).split("."), 1, ".", builder)
                        builder.textSize = 16
                        builder.textSizeIsDp = true
                        builder.textColor = context.getColor(R.color.textDefault)
                        builder.bold = true

                        builder.create()


                        tvPriceUnit.text = "/" + item.priceUnitDesc
                        tvOriginPrice.visibility = View.GONE
                        tvDiscountOff.visibility = View.VISIBLE
                        // Each "-" in discountNum is replaced by the localized get_bold_with text;
                        // "2-1" becomes "2", that text, then "1".
                        tvDiscountOff.text = context.getString(
                                R.string.buy_and_get_free,
                                item.discountNum.replace("-", context.getString(R.string.get_bold_with))
                        )
                    }
                    // First-order-free items always show a price of "0" plus ".00", whatever the
                    // item's price, while the real price appears struck through.
                    item.freeOrder() -> {
                        //首单免费
                        val builder = CommonUtils.applyBitmapRequest(tvPrice, bitmap, 1)
                        builder.type = 0
                        builder.text = " "
                        // applySpan is called before each new segment's type and text are set, so
                        // the space, "0" and ".00" become separate segments.
                        builder.applySpan()
                        builder.type = 0
                        builder.text = "0"
                        builder.textSize = 16
                        builder.textSizeIsDp = true
                        builder.textColor = context.getColor(R.color.textDefault)
                        builder.bold = true

                        builder.applySpan()
                        builder.type = 0
                        builder.text = ".00"
                        builder.textSize = 16
                        builder.textSizeIsDp = true
                        builder.textColor = context.getColor(R.color.textDefault)
                        builder.bold = true

                        builder.create()

                        tvPriceUnit.text = "/" + item.priceUnitDesc
                        tvOriginPrice.visibility = View.VISIBLE
                        tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                        tvOriginPrice.paint.isAntiAlias = true
                        tvOriginPrice.text = bigDecimalHelper.divideToString(item.price, 100)
                        tvDiscountOff.visibility = View.VISIBLE
                        tvDiscountOff.setText(R.string.first_free_order)
                    }
                    else -> {
                        // Items with no discount, gift or free order show only their plain price,
                        // with both the original price and the discount label hidden.
                        val builder = CommonUtils.applyBitmapRequest(tvPrice, bitmap, 1)
                        builder.type = 0
                        builder.text = " "
                        builder.append(bigDecimalHelper.divideToString(item.price, 100).split(".")[0])
                        builder.textSize = 16
                        builder.textSizeIsDp = true
                        builder.textColor = context.getColor(R.color.textDefault)
                        builder.bold = true

                        CommonUtils.addListItemToRequest(bigDecimalHelper.divideToString(item.price, 100).split("."), 1, ".", builder)
                        builder.textSize = 16
                        builder.textSizeIsDp = true
                        builder.textColor = context.getColor(R.color.textDefault)
                        builder.bold = true

                        builder.create()


                        tvPriceUnit.text = "/" + item.priceUnitDesc
                        tvOriginPrice.visibility = View.GONE
                        tvDiscountOff.visibility = View.GONE
                    }
                }
            }

            // Statuses 0 and 3 (pending) and 2 (failed) replace the online label with a status
            // banner; -1 and 1 hide the banner. Any other value leaves tvStatus as it was.
            when (item.auditStatus) {
                -1 -> {
                    tvStatus.visibility = View.GONE
                }
                0, 3 -> {
                    tvOnline.visibility = View.GONE
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = context.getString(R.string.epal_status_pending)
                    tvStatus.setBackgroundResource(R.drawable.shape_f0800a_bottom_r_8)
                }
                1 -> {
                    tvStatus.visibility = View.GONE
                }
                2 -> {
                    tvOnline.visibility = View.GONE
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = context.getString(R.string.epal_status_failed)
                    tvStatus.setBackgroundResource(R.drawable.bg_status_red)
                }
            }

            // Applies the flag from the score section: when neither score is present, the switch
            // and its label are INVISIBLE, so they keep their space.
            if (hide) {
                itemStatusSwitch.visibility = View.INVISIBLE
                itemStatus.visibility = View.INVISIBLE
            } else {
                itemStatusSwitch.visibility = View.VISIBLE
                itemStatus.visibility = View.VISIBLE
            }

            // Locked items show an overlay with a fixed unlock hint; nextMerchantLevel is only
            // logged, not displayed.
            if (item.locked) {
                AppLogger.log("item.nextMerchantLevel %s", item.nextMerchantLevel)
                layoutLocked.visibility = View.VISIBLE
                tvSkillLocked.text = context.getString(R.string.unlock_more_games_hint)
            } else {
                layoutLocked.visibility = View.GONE
            }
        }
    }
}
