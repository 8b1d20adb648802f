/*
 * Lays out a horizontally scrolling pair of membership cards from a list of UserVipSubsBean.
 * Position 0 draws the first tier and position 1 the second, each in an unsubscribed or subscribed
 * style chosen by whether memberType is null or empty. convert sizes every card from the screen
 * width, sets its margins by position, then fills in tags, backgrounds, status text, end date and
 * a price line. The two cards read each other's data: the first hides its price line when the
 * second has a memberType, and the second builds its price line from the first card's fields.
 */
package com.dramerex.android.feature.plus.adapter

import android.text.style.ImageSpan
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.helper.RichTextBuilder
import app.model.user.AppUtils
import app.util2.dpToPx
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.entity.response.VipPrivilegeBean
import kotlin.math.floor

/**
 * Items must arrive in tier order, because convert picks the artwork and margins from
 * layoutPosition 0 or 1 and not from the item; a row at any other position only gets the privilege
 * count and a visible price line.
 */
class PlusSubscribeBannerAdapter(layoutResId: Int = R.layout.item_plus_subscribe_banner) :
    BaseQuickAdapter<VipPrivilegeBean.UserVipSubsBean, BaseViewHolder>(
        layoutResId,
        null,
    ) {
    init {
        // Registers the more icon so taps on it reach the adapter's child click listener; the icon
        // itself is shown only on subscribed cards whose subStatus is "SUB".
        addChildClickViewIds(R.id.iv_vip_unsubscribe_more)
    }

    /**
     * Maps the subscription source to a store label; null, "GOOGLE" and any value not listed all
     * give the play store string.
     */
    fun getPlatformName(type: String?): String {
        return when (type) {
            "PAYPAL" -> context.getString(R.string.paypal)
            "APPLE" -> context.getString(R.string.app_store)
            "GOOGLE" -> context.getString(R.string.play_store)
            else -> context.getString(R.string.play_store)
        }
    }

    override fun convert(holder: BaseViewHolder, item: VipPrivilegeBean.UserVipSubsBean) {
        // The price line is made visible on every bind because the first card can hide it below,
        // and a recycled holder would otherwise keep it hidden.
        holder.setText(
            R.id.tv_plus_privileges_num,
            context.getString(R.string.privileges_num, item.memberTypePrivilegeNum)
        ).setVisible(R.id.tv_plus_privileges_price, true)
        // The cast holds only while the card root is the item view placed directly in a
        // RecyclerView.
        val layoutParams =
            holder.getView<ConstraintLayout>(R.id.l_plus_banner).layoutParams as RecyclerView.LayoutParams
        // Each card is the screen width less 76dp, which is the two 38dp outer margins; the first
        // card then takes 38 + (W − 76) + 8 = W − 30 dp, so 30dp of the second card shows at the
        // right edge before scrolling.
        layoutParams.width = AppUtils.getScreenWidth(context) - context.dpToPx(76f).toInt()
        // The first card takes the 38dp start margin plus an 8dp gap. The second card takes no
        // start margin and the 38dp end margin.
        if (holder.layoutPosition == 0) {
            layoutParams.marginStart = context.dpToPx(38f).toInt()
            layoutParams.marginEnd = context.dpToPx(8f).toInt()
            // A null or empty memberType selects the unsubscribed style: status text shown, while
            // the subscribe-status bar and the more icon are hidden.
            if (item.memberType.isNullOrEmpty()) {
                holder.setImageResource(R.id.iv_plus_tag1, R.mipmap.icon_plus_tag1_unsubscribe)
                    .setImageResource(
                        R.id.iv_font_plus_unsubscribe,
                        R.mipmap.font_plus_unsubscribe
                    )
                    .setBackgroundResource(R.id.l_plus_banner, R.mipmap.bg_plus_unsubscribe)
                    .setGone(R.id.tv_plus_unsubscribe_status, false)
                    .setText(
                        R.id.tv_plus_unsubscribe_status,
                        context.getString(R.string.not_subscribe)
                    )
                    .setGone(R.id.l_plus_subscribe_status, true)
                    .setGone(R.id.iv_vip_unsubscribe_more, true)
                // The price line is built from the first tip with memberTypeBuff divided by 100
                // (150 becomes 1.5), a buff icon centred inline, and the second tip with giveBuff.
                val textView = holder.getView<TextView>(R.id.tv_plus_privileges_price)
                val builder = RichTextBuilder(textView)
                    .append(
                        context.getString(
                            R.string.vip_unsubscribe_tips1,
                            item.memberTypeBuff / 100F
                        )
                    )
                builder.appendImage(R.mipmap.icon_buff_with_white, ImageSpan.ALIGN_CENTER)
                builder.append(context.getString(R.string.vip_unsubscribe_tips2, item.giveBuff))
                builder.build()
                //是否有订阅的数据
                if (data.size > 1 && !data[1].memberType.isNullOrEmpty()) {
                    // When the second card has a memberType, the first card drops its price line
                    // and blanks its status text, though the status view itself stays visible.
                    holder.setVisible(R.id.tv_plus_privileges_price, false)
                        .setText(R.id.tv_plus_unsubscribe_status, "")
                }
            } else {
                // Subscribed style: the more icon shows only for subStatus "SUB", and the status
                // bar gets this tier's colour plus the end date passed through
                // AppUtils.formatMonthDay.
                holder.setImageResource(R.id.iv_plus_tag1, R.mipmap.icon_plus_tag1)
                    .setImageResource(R.id.iv_font_plus_unsubscribe, R.mipmap.font_plus)
                    .setBackgroundResource(
                        R.id.l_plus_banner,
                        R.mipmap.bg_plus_subscribed
                    )
                    .setGone(R.id.tv_plus_unsubscribe_status, true)
                    .setGone(R.id.iv_vip_unsubscribe_more, item.subStatus != "SUB")
                    .setGone(R.id.l_plus_subscribe_status, false)
                    .setBackgroundColor(
                        R.id.l_plus_subscribe_status,
                        context.getColor(R.color.color_80005348_all)
                    )
                    .setText(
                        R.id.tv_plus_time,
                        context.getString(
                            R.string.plus_end_time,
                            AppUtils.formatMonthDay(item.endTime)
                        )
                    )
                // isGiveVip takes precedence over subStatus; otherwise "SUB" gives the subscribed
                // tip and any other status the unsubscribed one, both naming the store from
                // subSourceType.
                if (item.isGiveVip) {
                    holder.setText(
                        R.id.tv_plus_privileges_price,
                        context.getString(R.string.vip_subscribe_old_tips)
                    )
                } else {
                    if (item.subStatus == "SUB") {
                        holder.setText(
                            R.id.tv_plus_privileges_price,
                            context.getString(
                                R.string.vip_subscribe_tips,
                                getPlatformName(item.subSourceType)
                            )
                        )
                    } else {
                        holder.setText(
                            R.id.tv_plus_privileges_price,
                            context.getString(
                                R.string.vip_new_unsubscribe_tips,
                                getPlatformName(item.subSourceType)
                            )
                        )
                    }
                }
                // Only these three priceType values set the period label; any other value leaves
                // whatever text the view already holds.
                when (item.priceType) {
                    "SUB_YEAR" -> holder.setText(
                        R.id.rv_plus_subscribe_month,
                        context.getString(R.string.annual_bold)
                    )

                    "SUB_MONTH" -> holder.setText(
                        R.id.rv_plus_subscribe_month,
                        context.getString(R.string.monthly_bold)
                    )

                    "SUB_SEASON" -> {
                        holder.setText(
                            R.id.rv_plus_subscribe_month,
                            context.getString(R.string.seasonal_bold)
                        )
                    }
                }
            }
        } else if (holder.layoutPosition == 1) {
            // Second card: no start margin because the first card's 8dp end margin supplies the
            // gap, and a 38dp end margin that matches the first card's start margin.
            layoutParams.marginStart = 0
            layoutParams.marginEnd = context.dpToPx(38f).toInt()
            // Same unsubscribed layout as the first card but with the second tier's artwork; its
            // price line then depends on the first card's item.
            if (item.memberType.isNullOrEmpty()) {
                holder.setImageResource(R.id.iv_plus_tag1, R.mipmap.icon_svip_tag_unsubscribe)
                    .setImageResource(
                        R.id.iv_font_plus_unsubscribe,
                        R.mipmap.font_svip_unsubscribe
                    )
                    .setBackgroundResource(
                        R.id.l_plus_banner,
                        R.mipmap.bg_premium_unsubscribe
                    )
                    .setGone(R.id.tv_plus_unsubscribe_status, false)
                    .setText(
                        R.id.tv_plus_unsubscribe_status,
                        context.getString(R.string.not_subscribe)
                    )
                    .setGone(R.id.l_plus_subscribe_status, true)
                    .setGone(R.id.iv_vip_unsubscribe_more, true)
                val textView = holder.getView<TextView>(R.id.tv_plus_privileges_price)
                var builder = RichTextBuilder(textView)
                    .append(
                        context.getString(
                            R.string.vip_unsubscribe_tips1,
                            item.memberTypeBuff / 100F
                        )
                    )
                builder.appendImage(R.mipmap.icon_buff_with_white, ImageSpan.ALIGN_CENTER)
                builder.append(context.getString(R.string.vip_unsubscribe_tips2, item.giveBuff))
                builder.build()
                // Reaching position 1 means data holds at least two entries, so data[0] exists;
                // when the first card's memberType is null or empty, the default tip built above
                // stays in place.
                if (!data[0].memberType.isNullOrEmpty()) {
                    // If the first card's membership is marked as given, the same tip as above is
                    // built again into the text view.
                    if (data[0].isGiveVip) {
                        builder = RichTextBuilder(textView)
                            .append(
                                context.getString(
                                    R.string.vip_unsubscribe_tips1,
                                    item.memberTypeBuff / 100F
                                )
                            )
                        builder.appendImage(R.mipmap.icon_buff_with_white, ImageSpan.ALIGN_CENTER)
                        builder.append(context.getString(R.string.vip_unsubscribe_tips2, item.giveBuff))
                        builder.build()
                    } else {
                        // Otherwise the tip gets the floored percentage by which this item's
                        // memberTypeLowerPrivilegeNum exceeds the first card's
                        // memberTypePrivilegeNum, the buff over 100 and a period word; for
                        // example, 30 against 20 gives (30 − 20) / 20 × 100 = 50, and any
                        // priceType other than year or season yields the month word.
                        holder.setText(
                            R.id.tv_plus_privileges_price,
                            context.getString(R.string.svip_new_unsubscribe_tips,
                                item.memberTypeLowerPrivilegeNum.toFloat().minus(data[0].memberTypePrivilegeNum).div(data[0].memberTypePrivilegeNum).times(100)
                                    .let { floor(it).toInt() },
                                item.memberTypeBuff / 100F, when (item.priceType) {
                                    "SUB_YEAR" -> context.getString(R.string.year)
                                    "SUB_SEASON" -> context.getString(R.string.season)
                                    else -> context.getString(R.string.month)
                                }
                            )
                        )
                    }
                }
            } else {
                // The subscribed second card follows the first card's subscribed branch and
                // differs only in artwork and status bar colour.
                holder.setImageResource(R.id.iv_plus_tag1, R.mipmap.icon_svip_tag_subscribe)
                    .setImageResource(
                        R.id.iv_font_plus_unsubscribe,
                        R.mipmap.font_svip_subscribe
                    )
                    .setBackgroundResource(
                        R.id.l_plus_banner,
                        R.mipmap.bg_premium_subscribed
                    )
                    .setGone(R.id.tv_plus_unsubscribe_status, true)
                    .setGone(R.id.iv_vip_unsubscribe_more, item.subStatus != "SUB")
                    .setGone(R.id.l_plus_subscribe_status, false)
                    .setBackgroundColor(
                        R.id.l_plus_subscribe_status,
                        context.getColor(R.color.color_804416AF_all)
                    )
                    .setText(
                        R.id.tv_plus_time,
                        context.getString(
                            R.string.plus_end_time,
                            AppUtils.formatMonthDay(item.endTime)
                        )
                    )
                if (item.isGiveVip) {
                    holder.setText(
                        R.id.tv_plus_privileges_price,
                        context.getString(R.string.vip_subscribe_old_tips)
                    )
                } else {
                    if (item.subStatus == "SUB") {
                        holder.setText(
                            R.id.tv_plus_privileges_price,
                            context.getString(
                                R.string.vip_subscribe_tips,
                                getPlatformName(item.subSourceType)
                            )
                        )
                    } else {
                        holder.setText(
                            R.id.tv_plus_privileges_price,
                            context.getString(
                                R.string.vip_new_unsubscribe_tips,
                                getPlatformName(item.subSourceType)
                            )
                        )
                    }
                }
                // As on the first card, only the year, month and season priceType values change
                // the period label.
                when (item.priceType) {
                    "SUB_YEAR" -> holder.setText(
                        R.id.rv_plus_subscribe_month,
                        context.getString(R.string.annual_bold)
                    )

                    "SUB_MONTH" -> holder.setText(
                        R.id.rv_plus_subscribe_month,
                        context.getString(R.string.monthly_bold)
                    )

                    "SUB_SEASON" -> {
                        holder.setText(
                            R.id.rv_plus_subscribe_month,
                            context.getString(R.string.seasonal_bold)
                        )
                    }
                }
            }
        }
    }
}
