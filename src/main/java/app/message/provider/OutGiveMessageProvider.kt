/*
 * Renders an outgoing order message row showing a game icon, product name, round count, price and
 * message text. bindContent fills the shared outgoing frame through bindOutBox, then reads the
 * remote extension as an IMRemote.IMRemoteOrder using one Gson instance. It looks up the game by
 * productTypeId and decodes that game's extendImg JSON to get its img7 image. Failures inside the
 * try are logged with Timber, and any view not yet reached keeps its previous content.
 */
package app.message.provider

import android.annotation.SuppressLint
import app.ext.loadImageAsBitmap
import app.helper.GameUtils
import app.order.tip.NumberFormatter
import app.util.CommonUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageOutGiveProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Game
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson
import com.netease.nimlib.sdk.msg.model.IMMessage
import timber.log.Timber

class OutGiveMessageProvider :
    BaseMessageItemProvider<ItemMessageOutGiveProviderBinding>(ItemMessageOutGiveProviderBinding::inflate) {
    /**
     * This is a public, mutable field shared by every bind on this provider instance. It produces
     * the price text.
     */
    @JvmField
    var priceFormatter = NumberFormatter()

    @SuppressLint("SetTextI18n")
    override fun bindContent(
        helper: BaseBindingHolder,
        item: IMMessageWrapper
    ) {
        val itemData: IMMessage = CommonUtils.getIMMessage(helper, "helper", item, "item")
        val binding = helper.binding
        val time = binding.itemMsgOrderOutTime.itemMsgTime
        bindOutBox(item, time, binding.itemMsgOrderOutContent)
        try {
            // 解析扩展数据
            val gson = Gson()
            // The extension is written back to JSON and read again as the order type, so its
            // untyped entries map onto typed fields.
            val data: IMRemote.IMRemoteOrder =
                gson.fromJson(gson.toJson(itemData.remoteExtension), IMRemote.IMRemoteOrder::class.java)
            val gameEntity: Game? =
                GameUtils.findGame(context, data.productTypeId)
            // This replaces the text of the view that bindOutBox received above.
            binding.itemMsgOrderOutContent.text = data.content
            // This runs only when a game matched productTypeId. With no match, the icon view keeps
            // the image it had before.
            gameEntity?.apply {
                // Gson returns null for a null extendImg, so img7 can be null when it is passed to
                // the image loader.
                val img7 =
                    gson.fromJson(extendImg, ExtendImg::class.java)?.img7
                binding.itemMsgOrderOutIcon.loadImageAsBitmap(img7)
            }
            binding.itemMsgOrderOutName.text = data.productName
            binding.itemMsgOrderOutOrderTime.text =
                context.getString(R.string.rounds_total_num, data.gameCount.toString())
            // priceReal is passed to the formatter with 100 as the divisor argument.
            binding.itemMsgOrderOutPrice.text = priceFormatter.divideToString(data.priceReal, 100)
        } catch (e: Exception) {
            Timber.e("OutMessageGiveProvider IM消息拓展字段解析出错")
        }
    }

    /**
     * The value must stay distinct from the other row types, such as 13 for gift rows and 30 for
     * guardian rows.
     */
    override val itemViewType: Int get() = 32
}
