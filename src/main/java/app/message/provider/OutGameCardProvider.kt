/*
 * Shows an outgoing game-card chat message. The base class binds the outgoing bubble and timestamp
 * first. The message's remote extension is then parsed into a game-card object, which fills the
 * type label, pitch text, tag flow layout and icon. Any exception is logged and leaves earlier
 * bindings in place.
 */
package app.message.provider

import app.ext.loadImageAsBitmap
import app.gamecard.meet.GameCardTagAdapter
import app.log.AppLogger
import com.dramerex.android.databinding.ItemMessageOutGameCardProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson

/**
 * 发出的游戏卡片消息
 */
class OutGameCardProvider : BaseMessageItemProvider<ItemMessageOutGameCardProviderBinding>(ItemMessageOutGameCardProviderBinding::inflate) {

    /**
     * Fixed view type 36 identifies this provider's layout among the message providers.
     */
    override val itemViewType: Int get() = 36

    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        helper.binding.apply {
            val message = item.msg
            val time = itemMsgGameCardOutTime.itemMsgTime
            bindOutBox(item, time, itemMsgGameCardOutContent)

            try {
                // Serializing the untyped extension to JSON and parsing it again turns it into a
                // typed IMRemoteGameCard. A null extension becomes the JSON literal null, which
                // Gson parses back to null, so the let block is skipped.
                val remote: IMRemote.IMRemoteGameCard? = Gson().fromJson(Gson().toJson(message.remoteExtension), IMRemote.IMRemoteGameCard::class.java)
                remote?.let {
                    itemMsgGameCardOutNum.text = it.gameTypeName
                    itemMsgGameCardOutContent.text = it.verbalTrick

                    itemMsgGameCardOutFlowLayout.adapter = GameCardTagAdapter(it.setItemData(), false)

                    //加载附加图片
                    val img7 = Gson().fromJson(it.productExtendImg, ExtendImg::class.java).img7
                    // img7 comes from the nested JSON string productExtendImg. If that string
                    // fails to parse, only the icon is skipped, and the texts and tags set above
                    // remain.
                    itemMsgGameCardOutIcon.loadImageAsBitmap(img7)
                }
            } catch (e: Exception) {
                AppLogger.error("OutMessageGameCardProvider IM消息拓展字段解析出错")
            }
        }
    }
}
