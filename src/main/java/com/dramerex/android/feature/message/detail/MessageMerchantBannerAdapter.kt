/*
 * Fills the cards of a banner carousel from a list of Skill records, using the youth banner
 * library's BannerAdapter. onCreateHolder inflates one card layout and ViewHolder looks up its
 * child views once. onBindView then writes the name, rating, level and role tags, up to two style
 * tags, a cover image and a price line into that holder. The price line takes one of four forms:
 * discount, free order, buy-and-get, or plain price. Cards are reused, so most branches set
 * visibility on both sides, and a reused card does not keep the previous skill's state. Each bind
 * also subscribes the send button's clicks to a SkillBannerClickConsumer built from the button,
 * holder, adapter and skill.
 */
package com.dramerex.android.feature.message.detail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.order.tip.NumberFormatter
import app.message.detail.callback.SkillBannerClickConsumer
import app.helper.GameUtils
import app.helper.RichTextBuilder
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import app.ext.loadImageAsBitmap
import app.ext.setCategoryText

import com.dramerex.android.R
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.User
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.youth.banner.adapter.BannerAdapter

/**
 * The context is used for resources during binding: strings, colors and the small badge drawable.
 */
class MessageMerchantBannerAdapter(
    data: List<Skill>,
    val user: User?,
    val context: Context
) :
    BannerAdapter<Skill, MessageMerchantBannerAdapter.ViewHolder>(data) {
    /**
     * One formatter serves every bind. Its getDecimalString(value, 100) output is split on "." and
     * index 1 is read, so the price code relies on that string holding a fractional part.
     */
    val bigDecimalHelper = NumberFormatter()

    override fun onBindView(holder: ViewHolder, data: Skill?, position: Int, size: Int) {
        if (data != null) {
            val game = data
            // productName is the default title. It is replaced below when name is not blank. For
            // example, productName "Duo" with name "  " stays "Duo".
            holder?.nameText?.text = game?.productName

            if (!game?.name.isNullOrBlank()) {
                holder?.nameText?.text = game?.name
            }


            // A positive score shows one decimal, so 4.75 becomes "4.8", next to the compact
            // serveNum in parentheses. The score row stays visible in both branches.
            if (data.score > 0) {
                holder?.scoreLayout?.visibility = View.VISIBLE
                holder?.scoreText?.run {
                    text = String.format("%.1f", game.score)
                }
                holder?.commentCountText?.text = StringBuilder().append('(')
                    .append(GameUtils.formatCompactCount(data.serveNum)).append(')').toString()
            } else {
                holder?.scoreLayout?.visibility = View.VISIBLE
                // With no score, the no_review text takes the score's place and the count is
                // cleared so a reused card shows no stale number.
                holder?.scoreText?.setText(R.string.no_review)
                holder?.commentCountText?.text = ""
            }

            // "N/A" counts the same as empty. The tag row appears if either the level or the role
            // is real, and each of the two labels is then hidden on its own when its value is
            // missing.
            if ((!game?.levelDesc.isNullOrEmpty() && game?.levelDesc != "N/A") || (!game?.roleDesc.isNullOrEmpty() && game?.roleDesc != "N/A")) {
                holder?.tagLayout?.visibility = View.VISIBLE
                if (!game.levelDesc.isNullOrEmpty() && game?.levelDesc != "N/A") {
                    holder?.levelText?.run {
                        visibility = View.VISIBLE
                        text = game?.levelDesc
                    }
                } else {
                    holder?.levelText?.visibility = View.GONE
                }

                if (!game?.roleDesc.isNullOrEmpty() && game?.roleDesc != "N/A") {
                    holder?.styleImageText?.run {
                        visibility = View.VISIBLE
                        text = game?.roleDesc
                    }
                } else {
                    holder?.styleImageText?.visibility = View.GONE
                }

            } else {
                holder?.tagLayout?.visibility = View.GONE
            }

            // styleDesc is non-null and non-empty in the else branch, so the !! and get(0) there
            // cannot fail.
            if (data.styleDesc.isNullOrEmpty()) {
                holder?.styleLayout?.visibility = View.GONE
            } else {
                holder?.styleLayout?.visibility = View.VISIBLE
                // Only the first two entries are shown, and extra entries are ignored. With a
                // single entry, the second label is hidden.
                if (data.styleDesc?.size!! > 1) {
                    holder?.styleText1?.run {
                        this.visibility = View.VISIBLE
                        this.text = data.styleDesc?.get(0)
                    }
                    holder?.styleText2?.run {
                        this.visibility = View.VISIBLE
                        this.text = data.styleDesc?.get(1)
                    }
                } else {
                    holder?.styleText1?.run {
                        this.visibility = View.VISIBLE
                        this.text = data.styleDesc?.get(0)
                    }
                    holder?.styleText2?.run { this.visibility = View.GONE }
                }
            }

            // productExtendImg holds a JSON string that is parsed on every bind, and its img7
            // field is the cover to load.
            holder?.coverImage?.loadImageAsBitmap(Gson().fromJson(game?.productExtendImg, ExtendImg::class.java)?.img7)

            // The badge drawable is cast to BitmapDrawable and scaled to a 12dp square on every
            // bind, and the same bitmap is reused by each price variant below.
            val bitmap = Bitmap.createScaledBitmap(
                (context.getDrawable(R.mipmap.ic_buff_small) as BitmapDrawable).bitmap,
                dpToPx(context, 12f).toInt(), dpToPx(context, 12f).toInt(), false
            )
            // Integer and fraction parts of the price are styled separately
            RichTextBuilder(holder.priceText).appendImage(bitmap, 1)
                .append(" ")
                .append(bigDecimalHelper.getDecimalString(data.price, 100).split(".")[0])
                .setFontSize(16, true).setForegroundColor(context.getColor(R.color.textDefault)).setBold()
                .append(".")
                .append(bigDecimalHelper.getDecimalString(data.price, 100).split(".")[1])
                .setFontSize(16, true).setForegroundColor(context.getColor(R.color.textDefault)).setBold()
                .create()
            // The unit gets a leading slash, so a priceUnitDesc of "round" shows as "/round".
            holder?.priceUnitText?.text = "/${data.priceUnitDesc}"

            // All three off-labels are hidden first, so after reuse at most the one matching the
            // current discount type becomes visible.
            holder?.discountOffText?.visibility = View.GONE
            holder?.vipDiscountOffText?.visibility = View.GONE
            holder?.sVipDiscountOffText?.visibility = View.GONE
            // In the discount case, the plain price written above is overwritten with
            // discountPrice, and the regular price moves to the struck-through label.
            if (data.hasDiscount()) {
                RichTextBuilder(holder.priceText).appendImage(bitmap, 1)
                    .append(" ")
                    .append(bigDecimalHelper.getDecimalString(data.discountPrice, 100).split(".")[0])
                    .setFontSize(16, true).setForegroundColor(context.getColor(R.color.textDefault)).setBold()
                    .append(".")
                    .append(bigDecimalHelper.getDecimalString(data.discountPrice, 100).split(".")[1])
                    .setFontSize(16, true).setForegroundColor(context.getColor(R.color.textDefault)).setBold()
                    .create()
                holder?.priceUnitText?.text = "/${data.priceUnitDesc}"
                holder?.originPriceText?.apply {
                    visibility = View.VISIBLE
                    // Assigning paintFlags replaces all existing flags with strike-through alone,
                    // which is why anti-aliasing is switched back on in the next line.
                    paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    paint.isAntiAlias = true
                    text = bigDecimalHelper.getDecimalString(data.price, 100)
                }
                // discountType selects which styled label carries the off-text, all built from the
                // same msg_game_off format. Any other type leaves all three hidden.
                when (data.discountType) {
                    "DISCOUNT" -> {
                        holder?.discountOffText?.run {
                            visibility = View.VISIBLE
                            text = this@MessageMerchantBannerAdapter.context.getString(
                                R.string.msg_game_off,
                                GameUtils.formatDiscount(data.discountAmount)
                            )
                        }
                    }
                    "VIP_DISCOUNT" -> {
                        holder?.vipDiscountOffText?.run {
                            visibility = View.VISIBLE
                            text = this@MessageMerchantBannerAdapter.context.getString(
                                R.string.msg_game_off,
                                GameUtils.formatDiscount(data.discountAmount)
                            )
                        }
                    }
                    "SVIP_DISCOUNT" -> {
                        holder?.sVipDiscountOffText?.run {
                            visibility = View.VISIBLE
                            text = this@MessageMerchantBannerAdapter.context.getString(
                                R.string.msg_game_off,
                                GameUtils.formatDiscount(data.discountAmount)
                            )
                        }
                    }
                }
            } else {
                // A free first order displays 0.00 as the price, with the regular price struck
                // through and the first_free_order text in the discount label.
                if (data.freeOrder()) {
                    RichTextBuilder(holder.priceText).appendImage(bitmap, 1)
                        .append(" ")
                        .append("0")
                        .setFontSize(16, true).setForegroundColor(context.getColor(R.color.textDefault)).setBold()
                        .append(".00")
                        .setFontSize(16, true).setForegroundColor(context.getColor(R.color.textDefault)).setBold()
                        .create()
                    holder?.priceUnitText?.text = "/${data.priceUnitDesc}"

                    holder?.originPriceText?.apply {
                        visibility = View.VISIBLE
                        paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                        paint.isAntiAlias = true
                        text = bigDecimalHelper.getDecimalString(data.price, 100)
                    }
                    holder?.discountOffText?.run {
                        visibility = View.VISIBLE
                        setText(R.string.first_free_order)
                    }
                } else if (data.buyGetOrder()) {
                    holder?.originPriceText?.visibility = View.GONE
                    holder?.discountOffText?.run {
                        visibility = View.VISIBLE
                        text = this@MessageMerchantBannerAdapter.context.getString(
                            R.string.buy_and_get_free,
                            data.discountNum.replace("-", this@MessageMerchantBannerAdapter.context.getString(R.string.get_bold_with))
                        )
                    }
                } else {
                    // With no promotion, only the plain price and unit remain visible.
                    holder?.originPriceText?.visibility = View.GONE
                    holder?.discountOffText?.visibility = View.GONE
                }
            }

            // The send button's label depends on the skill's typeClassify.
            setCategoryText(holder?.sendButton, data.typeClassify)

            // The RxBinding click stream goes to a consumer holding this holder, adapter and
            // skill. Stream errors go to ClickErrorLogger. The array holds only the send button.
            arrayOf(holder?.sendButton).forEach { it?.clicks()?.subscribe(SkillBannerClickConsumer(it, holder, this, data), ClickErrorLogger) }
        }
    }

    /**
     * The view is inflated with attachToRoot false because the banner attaches the view itself.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.item_message_skill, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each view is resolved by id once per holder, so later binds on a reused holder skip the tree
     * search.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.tvNameMessage)
        val priceText: TextView = view.findViewById(R.id.tvPriceMessage)
        val discountOffText: TextView = view.findViewById(R.id.tvDiscountOffMessage)
        val priceUnitText: TextView = view.findViewById(R.id.tvPriceUnitMessage)
        val vipDiscountOffText: TextView = view.findViewById(R.id.tvVipDiscountOffMessage)
        val sVipDiscountOffText: TextView = view.findViewById(R.id.tvSVipDiscountOffMessage)
        val originPriceText: TextView = view.findViewById(R.id.tvOriginPriceMessage)
        val sendButton: TextView = view.findViewById(R.id.btnSendMessage)
        val coverImage: ImageView = view.findViewById(R.id.ivMessageCover)
        val scoreLayout: LinearLayout = view.findViewById(R.id.scoreLayout)
        val tagLayout: LinearLayout = view.findViewById(R.id.layoutTag)
        val styleLayout: LinearLayout = view.findViewById(R.id.layoutStyle)
        val scoreText: TextView = view.findViewById(R.id.tvScore)
        val commentCountText: TextView = view.findViewById(R.id.tvCommentCount)
        val levelText: TextView = view.findViewById(R.id.tvLevel)
        val styleImageText: TextView = view.findViewById(R.id.ivStyle)
        val styleText1: TextView = view.findViewById(R.id.tvStyle1)
        val styleText2: TextView = view.findViewById(R.id.tvStyle2)
    }
}
