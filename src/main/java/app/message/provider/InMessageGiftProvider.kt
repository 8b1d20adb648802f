/*
 * Renders an incoming gift-order chat item. After bindInBox sets the shared header, the message's
 * remote extension is turned into an IMRemote.IMRemoteOrder, which fills in the content, product
 * icon, name, round count and price. Tapping the card opens the order detail screen for that order
 * number. Any exception while parsing or binding is logged and swallowed, so views set before the
 * failure keep their new values and the rest stay as they were.
 */
package app.message.provider

import app.ext.loadImageAsBitmap
import app.ext.throttleFirstClick
import app.helper.GameUtils
import app.order.tip.NumberFormatter
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageInGiveProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.netease.nimlib.sdk.msg.model.IMMessage
import timber.log.Timber

// 对方赠送礼物的礼物单信息
class InMessageGiftProvider : BaseMessageItemProvider<ItemMessageInGiveProviderBinding>(ItemMessageInGiveProviderBinding::inflate) {
    /**
     * One formatter instance belongs to the provider and is reused by every bind.
     */
    val formatter = NumberFormatter()

    override val itemViewType: Int get() = 33

    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        val imMessage: IMMessage = item.msg
        val binding = helper.binding
        bindInBox(item, binding.itemMsgOrderInTime.itemMsgTime, binding.itemMsgOrderInContent)
        try {
            // The extension is serialized to JSON and parsed again so Gson can match its keys to
            // the typed order fields by name.
            val jsonStr = Gson().toJson(imMessage.remoteExtension)
            val remoteOrder = Gson().fromJson(jsonStr, IMRemote.IMRemoteOrder::class.java)
            binding.itemMsgOrderInContent.text = remoteOrder.content
            // The icon loads only when a game matches productTypeId; otherwise the icon view is
            // left untouched.
            GameUtils.findGame(context, remoteOrder.productTypeId)?.let {
                val img7 = Gson().fromJson(it.extendImg, ExtendImg::class.java)?.img7
                binding.itemMsgOrderInIcon.loadImageAsBitmap(img7)
            }
            binding.itemMsgOrderInName.text = remoteOrder.productName
            binding.itemMsgOrderInOrderTime.text = context.getString(R.string.rounds_total_num, remoteOrder.gameCount.toString())
            // priceReal is passed to the formatter with 100 as the divisor argument, and the
            // resulting string goes straight into the price view.
            binding.itemMsgOrderInPrice.text = formatter.divideToString(remoteOrder.priceReal, 100)
            binding.itemMsgOrderInLayout.clicks().throttleFirstClick().subscribe({
                OrderDetailActivity.startOrderDetail(remoteOrder.orderNo, true)
            }, ClickErrorLogger)
        } catch (e: Exception) {
            Timber.e("InMessageGiftProvider IM消息拓展字段解析出错")
        }
    }
}
