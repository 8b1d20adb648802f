/*
 * Renders an outgoing gift message row in the chat detail list. bindContent first lets the base
 * provider fill the shared outgoing frame through bindOutBox, then reads the message's remote
 * extension as an IMRemote.IMRemoteGift and fills the icon, quantity label, recipient line and
 * bubble text from it. Any failure while parsing or binding is logged, and the views not yet
 * reached keep their previous content.
 */
package app.message.provider

import android.annotation.SuppressLint
import app.ext.loadImageUrl
import app.util.CommonUtils
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageOutGiftProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson
import com.netease.nimlib.sdk.msg.model.IMMessage
import timber.log.Timber

class OutGiftMessageProvider :
    BaseMessageItemProvider<ItemMessageOutGiftProviderBinding>(ItemMessageOutGiftProviderBinding::inflate) {
    @SuppressLint("SetTextI18n")
    override fun bindContent(
        helper: BaseBindingHolder,
        item: IMMessageWrapper
    ) {
        val itemData: IMMessage = CommonUtils.getIMMessage(helper, "helper", item, "item")
        val binding = helper.binding
        val time = binding.itemMsgBuffOutTime.itemMsgTime
        bindOutBox(item, time, binding.itemMsgBuffOutContent)
        // The extension is written back to JSON and read again as the gift type, which maps its
        // untyped entries onto fields. If anything in this block throws, the setters after that
        // point are skipped.
        try {
            // 解析扩展数据
            val imRemoteGift: IMRemote.IMRemoteGift = Gson().fromJson(
                Gson().toJson(itemData.remoteExtension),
                IMRemote.IMRemoteGift::class.java
            )
            binding.itemMsgBuffOutIcon.loadImageUrl(imRemoteGift.giftIcon)
            // This is plain concatenation, hence the SetTextI18n suppression: giftName "Rose" with
            // giftNum 3 shows "Rose x3".
            binding.itemMsgBuffOutNum.text = imRemoteGift.giftName + " x" + imRemoteGift.giftNum
            binding.itemMsgBuffOutText.text =
                context.getString(R.string.im_gift_send_to, imRemoteGift.sellerNickName)
            // This is the same view that was passed to bindOutBox above, so the text set here is
            // what finally shows.
            binding.itemMsgBuffOutContent.text = context.getString(
                R.string.im_send_gift_content,
                imRemoteGift.giftName,
                imRemoteGift.giftNum.toString()
            )

        } catch (e: Exception) {
            Timber.e("OutMessageGiftProvider IM消息拓展字段解析出错")
        }
    }

    override val itemViewType: Int get() = 13
}
