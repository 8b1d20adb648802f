/*
 * Renders a game-service message row and turns taps on it into OnMessageOrderHandleEvent posts on
 * the default EventBus. Both onChildClick and bindContent read the message's remoteExtension the
 * same way: Gson serializes it to JSON and parses that back as IMRemote.IMRemoteGame. bindContent
 * first lets the base class's bindInBox handle the time and content views. It then fills score,
 * tags, styles, cover, title and a price block in which at most one offer mode applies. Any
 * exception in either path is caught and logged with Timber, leaving the tap unhandled or the row
 * partly bound.
 */
package app.message.provider

import android.graphics.Paint
import android.view.View
import app.helper.GameUtils
import app.order.tip.NumberFormatter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageInGameProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.event.OnMessageOrderHandleEvent
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import app.ext.loadImageAsBitmap
import app.ext.setCategoryText
import timber.log.Timber

/**
 * IM消息line游戏分支
 */
class GameMessageItemProvider : BaseMessageItemProvider<ItemMessageInGameProviderBinding>(GameBindingInflater.instance)  {

    /**
     * One formatter per provider, reused for every price string written in bindContent.
     */
    private val priceFormatter = NumberFormatter()

    init {
        // Registers the card and the pay button so taps on either reach onChildClick, which tells
        // them apart by view id.
        addChildClickViewIds(R.id.gameLayout)
        addChildClickViewIds(R.id.itemMsgInPayBtn)
    }

    /**
     * Fixed view type 21 for this row; GiftMessageItemProvider in the same package uses 12.
     */
    override val itemViewType: Int
        get() = 21

    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: IMMessageWrapper,
        position: Int
    ) {
        val msg = data.msg
        try {
            // Round-tripping through JSON turns whatever object remoteExtension holds into the
            // typed IMRemoteGame, as long as its field names match that class.
            val json = Gson().toJson(msg.remoteExtension)
            val orderDetailData = Gson().fromJson(json, IMRemote.IMRemoteGame::class.java)
            when(view.id){
                // A card tap posts event code 9 carrying only productId, set as skillId.
                R.id.gameLayout -> EventBus.getDefault().post(OnMessageOrderHandleEvent(9).apply {
                    skillId = orderDetailData.productId
                })
                // A pay button tap posts event code 0 carrying productId as skillId and serviceId
                // as skillServiceId.
                R.id.itemMsgInPayBtn -> EventBus.getDefault().post(OnMessageOrderHandleEvent(0).apply {
                    skillId = orderDetailData.productId
                    skillServiceId = orderDetailData.serviceId
                })
                else -> {}
            }
        } catch (e: Exception) {
            // Parse or post errors are swallowed, so a malformed extension makes the tap do
            // nothing beyond this log line.
            Timber.e("OutMessageOrderProvider IM消息拓展字段解析出错")
        }
    }

    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        val msg = item.msg
        helper.binding.let {
            val tvTime = it.itemMsgInTime.itemMsgTime
            // Runs before the try block, so the time and content text are set even when the
            // extension fails to parse.
            bindInBox(item, tvTime, it.itemMsgInContent)
            try {
                val json = Gson().toJson(msg.remoteExtension)
                val orderDetailData = Gson().fromJson(json, IMRemote.IMRemoteGame::class.java)
                // A score above 0 shows one decimal plus the compact serve count, e.g. 4.56
                // becomes 4.6. String.format uses the default locale, so the separator may be a
                // comma. A score of zero or below shows the no_review text with an empty count.
                // scoreLayout stays visible in both cases.
                if (orderDetailData.score > 0) {
                    it.scoreLayout.visibility = View.VISIBLE
                    it.tvScore.text = "%.1f".format(orderDetailData.score)
                    it.tvCommentCount.text = "(${GameUtils.formatCompactCount(orderDetailData.serveNum)})"
                } else {
                    it.scoreLayout.visibility = View.VISIBLE
                    it.tvScore.setText(R.string.no_review)
                    it.tvCommentCount.text = ""
                }

                // The tag row is hidden only when levelDesc and roleDesc are both null, empty or
                // the literal N/A. Otherwise each tag is tested on its own. For example, levelDesc
                // N/A with roleDesc set shows the row with only ivStyle.
                if ((orderDetailData.levelDesc.isNullOrEmpty() || orderDetailData.levelDesc == "N/A")
                    && (orderDetailData.roleDesc.isNullOrEmpty() || orderDetailData.roleDesc == "N/A")) {
                    it.layoutTag.visibility = View.GONE
                } else {
                    it.layoutTag.visibility = View.VISIBLE
                    // 显示段位
                    if (!orderDetailData.levelDesc.isNullOrEmpty() && orderDetailData.levelDesc != "N/A") {
                        it.tvLevel.visibility = View.VISIBLE
                        it.tvLevel.text = orderDetailData.levelDesc
                    }else{
                        it.tvLevel.visibility = View.GONE
                    }
                    // 显示身份
                    if (!orderDetailData.roleDesc.isNullOrEmpty() && orderDetailData.roleDesc != "N/A") {
                        it.ivStyle.visibility = View.VISIBLE
                        it.ivStyle.text = orderDetailData.roleDesc
                    }else{
                        it.ivStyle.visibility = View.GONE
                    }
                }
                // Shows at most two styles. A list of three fills tvStyle1 and tvStyle2 with the
                // first two entries and drops the third, while a single entry hides tvStyle2.
                // Visibility is set in every branch, so a reused row does not keep the previous
                // message's state.
                if (orderDetailData.styleDesc.isNullOrEmpty()) {
                    it.layoutStyle.visibility = View.GONE
                } else {
                    it.layoutStyle.visibility = View.VISIBLE
                    // 显示风格
                    if (orderDetailData.styleDesc.size > 1) {
                        it.tvStyle1.visibility = View.VISIBLE
                        it.tvStyle1.text = orderDetailData.styleDesc[0]
                        it.tvStyle2.visibility = View.VISIBLE
                        it.tvStyle2.text = orderDetailData.styleDesc[1]
                    } else {
                        it.tvStyle1.visibility = View.VISIBLE
                        it.tvStyle1.text = orderDetailData.styleDesc[0]
                        it.tvStyle2.visibility = View.GONE
                    }
                }

                it.itemMsgInPayBtn.setCategoryText(orderDetailData.typeClassify)

                // 显示封面
                val skillInfo = GameUtils.findGame(context, orderDetailData.pt)
                if (skillInfo != null) {
                    // The matched game's extendImg is parsed as ExtendImg and img7 is used as the
                    // cover. Gson returns null for null input, which is why img7 is read through a
                    // safe call.
                    val extendImg = Gson().fromJson(skillInfo.extendImg, ExtendImg::class.java)
                    it.itemMsgInGameCover.loadImageAsBitmap(extendImg?.img7)
                } else {
                    it.itemMsgInGameCover.setImageDrawable(null)
                }

                // A null or blank name falls back to productName.
                it.itemMsgInGame.text = if(orderDetailData.name?.isNotBlank() == true) orderDetailData.name else orderDetailData.productName
                it.itemMsgInContent.text = orderDetailData.content
                // The unit text gets a leading slash, e.g. hour becomes /hour.
                it.itemMsgInGameNum.text = "/%s".format(orderDetailData.priceUnitDesc)
                it.tvPrice.text = priceFormatter.divideToString(
                    orderDetailData.price,
                    100
                )
                // All three discount labels are hidden first, so only the branch below that
                // applies turns one back on.
                it.tvDiscountOff.visibility = View.GONE
                it.tvVipDiscountOff.visibility = View.GONE
                it.tvSVipDiscountOff.visibility = View.GONE
                // The branches are tried in order, so a message that passes hasDiscount never
                // reaches buyGetOrder or freeOrder.
                if (orderDetailData.hasDiscount()) {
                    // 游戏活动标签
                    it.tvPrice.text = priceFormatter.divideToString(
                        orderDetailData.discountPrice,
                        100
                    )
                    it.tvOriginPrice.visibility = View.VISIBLE
                    // Sets strike-through as the only paint flag on the original price, then
                    // re-enables anti-aliasing through the paint on the next line.
                    it.tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    it.tvOriginPrice.paint.isAntiAlias = true
                    it.tvOriginPrice.text = priceFormatter.divideToString(
                        orderDetailData.price,
                        100
                    )
                    // discountType picks which of the three labels shows the formatted
                    // discountAmount. Any other value leaves all three hidden, while the
                    // struck-through original price still shows.
                    when (orderDetailData.discountType) {
                        "DISCOUNT" -> {
                            it.tvDiscountOff.visibility = View.VISIBLE
                            it.tvDiscountOff.text = context.getString(R.string.msg_game_off, GameUtils.formatDiscount(orderDetailData.discountAmount))
                        }
                        "VIP_DISCOUNT" -> {
                            it.tvVipDiscountOff.visibility = View.VISIBLE
                            it.tvVipDiscountOff.text = context.getString(R.string.msg_game_off, GameUtils.formatDiscount(orderDetailData.discountAmount))
                        }
                        "SVIP_DISCOUNT" -> {
                            it.tvSVipDiscountOff.visibility = View.VISIBLE
                            it.tvSVipDiscountOff.text = context.getString(R.string.msg_game_off, GameUtils.formatDiscount(orderDetailData.discountAmount))
                        }
                    }
                } else if (orderDetailData.buyGetOrder()){
                    // Buy-get offers hide the original price. Each - in discountNum is replaced by
                    // the get_bold_with text, so 2-1 reads as 2, that text, then 1.
                    it.tvOriginPrice.visibility = View.GONE
                    it.tvDiscountOff.visibility = View.VISIBLE
                    it.tvDiscountOff.text = context.getString(
                        R.string.buy_and_get_free,
                        orderDetailData.discountNum.replace("-", context.getString(R.string.get_bold_with))
                    )
                } else if (orderDetailData.freeOrder()) {
                    // A free first order prints a literal 0.00 instead of going through
                    // priceFormatter, and still shows the full price struck through.
                    it.tvPrice.text = "0.00"
                    it.tvOriginPrice.visibility = View.VISIBLE
                    it.tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    it.tvOriginPrice.paint.isAntiAlias = true
                    it.tvOriginPrice.text = priceFormatter.divideToString(
                        orderDetailData.price,
                        100
                    )
                    it.tvDiscountOff.visibility = View.VISIBLE
                    it.tvDiscountOff.setText(R.string.first_free_order)
                }else{
                    // With no offer, only tvPrice remains, already set from price above.
                    it.tvOriginPrice.visibility = View.GONE
                    it.tvDiscountOff.visibility = View.GONE
                }

            } catch (e: Exception) {
                // A failure after parsing, including one during the view updates, stops binding
                // partway and leaves the remaining views as they were.
                Timber.e("InMessageGameProvider IM消息拓展字段解析出错")
            }
        }
    }

}
