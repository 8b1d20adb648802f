/*
 * Binds an incoming gift message row, view type 12, built through GiftBindingInflater. After the
 * base class's bindInBox sets the time and content, the gift area is made to open
 * WalletTabActivity on click. Then remoteExtension is round-tripped through Gson into
 * IMRemote.IMRemoteGift to fill the icon, the name and count, the content text and the caption. A
 * parse failure is only logged.
 */
package app.message.provider

import android.annotation.SuppressLint
import android.view.View
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageInGiftProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.dramerex.android.feature.wallet.WalletTabActivity
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import app.ext.loadImageUrl
import timber.log.Timber

/**
 * IM消息礼物分支
 */
class GiftMessageItemProvider : BaseMessageItemProvider<ItemMessageInGiftProviderBinding>(GiftBindingInflater.instance) {

    override val itemViewType: Int
        get() = 12

    @SuppressLint("SetTextI18n")
    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        val msg = item.msg
        helper.binding.let {
            val tvTime = it.itemMsgBuffInTime.itemMsgTime
            bindInBox(item, tvTime, it.itemMsgBuffInContent)
            // 点击礼物区域打开钱包页
            arrayOf<View?>(it.itemMsgBuffInLayout).forEach { view ->
                view?.clicks()?.subscribe({ WalletTabActivity.start(true) }, ClickErrorLogger)
            }
            // The click is set up before this block, so it still works when the extension fails to
            // parse.
            try {
                val json = Gson().toJson(msg.remoteExtension)
                val giftData = Gson().fromJson(json, IMRemote.IMRemoteGift::class.java)
                it.itemMsgBuffInIcon.loadImageUrl(giftData.giftIcon)
                // Shows the name and count, e.g. a gift named Rose with count 3 reads Rose x3.
                it.itemMsgBuffInNum.text = giftData.giftName + " x" + giftData.giftNum
                it.itemMsgBuffInContent.text = context.getString(R.string.im_send_gift_content, giftData.giftName, giftData.giftNum.toString())
                it.itemMsgBuffInText.text = context.getString(R.string.im_gift_send_to_you)

            } catch (e: Exception) {
                Timber.e("InMessageGiftProvider IM消息拓展字段解析出错")
            }
        }
    }


}
