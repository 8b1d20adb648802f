/*
 * Shows an outgoing game-product chat message and handles taps on it. bindContent round-trips the
 * message's remote extension through Gson into an IMRemoteGame. From it come the rating, level and
 * role tags, up to two style tags, name, content, price unit and price. It then picks exactly one
 * pricing layout: discount, buy-and-get, free order or plain. The cover comes from a game looked
 * up by pt, not from the extension. onChildClick parses the same extension again to open a profile
 * at the product, and errors in either path are only logged.
 */
package app.message.provider

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import app.ext.loadImageAsBitmap
import app.helper.GameUtils
import app.log.AppLogger
import app.model.user.AppUtils
import app.order.tip.NumberFormatter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageOutGameProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Game
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.dramerex.android.feature.profile.UserProfileActivity
import com.google.gson.Gson

/**
 * 发出的游戏商品消息
 */
class OutGameProvider : BaseMessageItemProvider<ItemMessageOutGameProviderBinding>(ItemMessageOutGameProviderBinding::inflate) {
    /**
     * One formatter is shared by every bind, and each price passes through it with 100 as the
     * divisor.
     */
    val priceFormatter = NumberFormatter()

    init {
        // Registering gameLayout makes taps on that view reach onChildClick.
        addChildClickViewIds(R.id.gameLayout)
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: IMMessageWrapper, position: Int) {
        val item = data.msg
        try {
            // The extension is parsed again on each click rather than kept from binding.
            val remote = Gson().fromJson(Gson().toJson(item.remoteExtension), IMRemote.IMRemoteGame::class.java)

            if (view.id == R.id.gameLayout) {
                // Passes the id from AppUtils.getUserId() together with the product id from the
                // extension.
                UserProfileActivity.navigateWithSkill(AppUtils.getUserId(), remote.productId)

            }
        } catch (e: Exception) {
            AppLogger.error("OutMessageOrderProvider IM消息拓展字段解析出错")
        }
    }

    /**
     * Suppresses the lint warning for building the count text by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        val message = item.msg
        helper.binding.apply {
            // 时间
            val time = itemMsgOutTime.itemMsgTime
            bindOutBox(item, time, itemMsgOutContent)

            try {
                val remote = Gson().fromJson(Gson().toJson(message.remoteExtension), IMRemote.IMRemoteGame::class.java)

                remote.let {
                    // A score above zero is shown to one decimal in the default locale, so 4.75
                    // becomes "4.8", with the compact serveNum count in parentheses. Zero or below
                    // shows the no-review string and clears the count.
                    if (it.score > 0) {
                        scoreLayout.visibility = View.VISIBLE
                        tvScore.text = java.lang.String.format("%.1f", it.score)
                        tvCommentCount.text = "(" + GameUtils.formatCompactCount(it.serveNum).toString() + ")"
                    } else {
                        scoreLayout.visibility = View.VISIBLE
                        tvScore.setText(R.string.no_review)
                        tvCommentCount.text = ""
                    }

                    // Null, empty and "N/A" all count as absent. The whole tag row is hidden only
                    // when both level and role are absent; otherwise each tag is shown or hidden
                    // on its own.
                    if ((it.levelDesc.isNullOrEmpty() || it.levelDesc == "N/A") && (it.roleDesc.isNullOrEmpty() || it.roleDesc == "N/A")) {
                        layoutTag.visibility = View.GONE
                    } else {
                        layoutTag.visibility = View.VISIBLE

                        if (it.levelDesc.isNullOrEmpty() || it.levelDesc == "N/A") {
                            tvLevel.visibility = View.GONE
                        } else {
                            tvLevel.visibility = View.VISIBLE
                            tvLevel.text = it.levelDesc
                        }

                        if (it.roleDesc.isNullOrEmpty() || it.roleDesc == "N/A") {
                            ivStyle.visibility = View.GONE
                        } else {
                            ivStyle.visibility = View.VISIBLE
                            ivStyle.text = it.roleDesc
                        }
                    }

                    // At most the first two style entries are shown, and any further entries are
                    // ignored.
                    if (it.styleDesc.isNullOrEmpty()) {
                        layoutStyle.visibility = View.GONE
                    } else {
                        layoutStyle.visibility = View.VISIBLE
                        if (it.styleDesc.size > 1) {
                            tvStyle1.visibility = View.VISIBLE
                            tvStyle1.text = it.styleDesc[0]
                            tvStyle2.visibility = View.VISIBLE
                            tvStyle2.text = it.styleDesc[1]
                        } else {
                            tvStyle1.visibility = View.VISIBLE
                            tvStyle1.text = it.styleDesc[0]
                            tvStyle2.visibility = View.GONE
                        }
                    }

                    // When no game matches pt, or its img7 is null, no cover image is loaded.
                    // Inside this block `it` is the Game; after it, `it` is the remote again.
                    val game: Game? = GameUtils.findGame(context, remote.pt)
                    game?.let {
                        val img7 = Gson().fromJson(it.extendImg, ExtendImg::class.java)?.img7
                        if (img7 != null) itemMsgOutGameCover.loadImageAsBitmap(img7)
                    }
                    // 游戏的名称
                    itemMsgOutGame.text = if (it.name.isNullOrBlank()) it.productName else it.name

                    // 发起方的文本
                    itemMsgOutContent.text = it.content

                    // 规格大小的拼接，/盘
                    itemMsgOutGameNum.text = java.lang.String.format("/%s", it.priceUnitDesc)

                    // 金额大小
                    tvPrice.text = priceFormatter.divideToString(it.price, 100)

                    //默认属性设置
                    tvDiscountOff.visibility = View.GONE
                    // All three badges are hidden first because the row may be recycled from a
                    // message that showed one. Only the chosen branch turns one back on.
                    tvVipDiscountOff.visibility = View.GONE
                    tvSVipDiscountOff.visibility = View.GONE

                    //根据优惠类型显示
                    if (it.hasDiscount()) {
                        // The discount branch wins over buy-and-get and free order. It shows
                        // discountPrice as the current price and the full price struck through.
                        tvPrice.text = priceFormatter.divideToString(it.discountPrice, 100)
                        tvOriginPrice.visibility = View.VISIBLE
                        // Assigning paintFlags replaces every flag, including anti-aliasing, which
                        // is why the next line switches it back on.
                        tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                        tvOriginPrice.paint.isAntiAlias = true
                        tvOriginPrice.text = priceFormatter.divideToString(it.price, 100)

                        // Each discountType lights its own badge with the formatted
                        // discountAmount. Any other type still shows the struck-through price but
                        // no badge.
                        when (it.discountType) {
                            //指定优惠类型
                            "SVIP_DISCOUNT" -> {
                                tvSVipDiscountOff.visibility = View.VISIBLE
                                tvSVipDiscountOff.text = context.getString(R.string.msg_game_off, GameUtils.formatDiscount(it.discountAmount))
                            }
                            "VIP_DISCOUNT" -> {
                                tvVipDiscountOff.visibility = View.VISIBLE
                                tvVipDiscountOff.text = context.getString(R.string.msg_game_off, GameUtils.formatDiscount(it.discountAmount))
                            }
                            "DISCOUNT" -> {
                                tvDiscountOff.visibility = View.VISIBLE
                                tvDiscountOff.text = context.getString(R.string.msg_game_off, GameUtils.formatDiscount(it.discountAmount))
                            }
                        }
                    } else if (it.buyGetOrder()) {
                        tvOriginPrice.visibility = View.GONE
                        tvDiscountOff.visibility = View.VISIBLE
                        // Every "-" in discountNum is replaced by the get_bold_with string; for
                        // "2-1", that string goes between 2 and 1. The price stays the full price.
                        tvDiscountOff.text = context.getString(R.string.buy_and_get_free, it.discountNum.replace("-", context.getString(R.string.get_bold_with)))
                    } else if (it.freeOrder()) {
                        // A free order shows the literal "0.00" as the current price, the full
                        // price struck through and the first-free-order badge.
                        tvPrice.text = "0.00"
                        tvOriginPrice.visibility = View.VISIBLE
                        tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                        tvOriginPrice.paint.isAntiAlias = true
                        tvOriginPrice.text = priceFormatter.divideToString(it.price, 100)

                        tvDiscountOff.visibility = View.VISIBLE
                        tvDiscountOff.setText(R.string.first_free_order)
                    } else {
                        // Plain pricing shows only the full price, with no original price or
                        // badge.
                        tvOriginPrice.visibility = View.GONE
                        tvDiscountOff.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                // Any exception in the block lands here. Views already set before the failure keep
                // their new values.
                AppLogger.error("OutMessageOrderProvider IM消息拓展字段解析出错")
            }
        }
    }

    /**
     * Fixed view type 20 identifies this provider's layout among the message providers.
     */
    override val itemViewType: Int get() = 20


}
