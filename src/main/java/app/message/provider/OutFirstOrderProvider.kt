/*
 * Binds an outgoing order-milestone message. The remote extension is round-tripped through Gson
 * into IMRemoteCeo, and its msg fills the content view. The share button and the bottom group
 * appear only for the first-completed-order type. Clicks on the share button pass through
 * throttleFirstClick to ShareClickConsumer, which builds share text from a string resource and
 * passes it to shareText.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageOutFirstCompleteOrderProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.functions.Consumer
import app.ext.throttleFirstClick
import app.log.AppLogger
import app.util2.ClickErrorLogger
import app.util2.shareText

class OutFirstOrderProvider : BaseMessageItemProvider<ItemMessageOutFirstCompleteOrderProviderBinding>(OutFirstOrderBindingFactory) {

    override val itemViewType: Int get() = 38

    override fun bindContent(
        helper: BaseBindingHolder,
        item: IMMessageWrapper
    ) {
        val iMMessage = item.msg
        val vb = helper.binding

        bindOutBox(item, vb.itemMsgOutFirstOrderTime.itemMsgTime, vb.itemMsgOutFirstOrderContent)
        try {
            val remoteExtension = iMMessage.remoteExtension
            // Writing the extension to JSON and reading it back turns it into the typed
            // IMRemoteCeo. A null extension becomes "null", Gson returns null for it, and Kotlin's
            // non-null check on remote then throws into the catch.
            val json = Gson().toJson(remoteExtension)
            val remote: IMRemote.IMRemoteCeo =
                Gson().fromJson(json, IMRemote.IMRemoteCeo::class.java)
            vb.itemMsgOutFirstOrderContent.text = remote.msg
            // Example: type "FIRST_COMPLETED_ORDER" shows both the share button and the bottom
            // group, while any other value, including null, hides both.
            vb.itemMsgOutFirstOrderShare.isVisible = remote.type == "FIRST_COMPLETED_ORDER"
            vb.itemMsgOutFirstOrderBottomGroup.isVisible = remote.type == "FIRST_COMPLETED_ORDER"
            //分享点击
            listOf(vb.itemMsgOutFirstOrderShare).forEach {
                it?.clicks()?.throttleFirstClick()?.subscribe(ShareClickConsumer(it), ClickErrorLogger)
            }

        } catch (e: Exception) {
            AppLogger.e("OutMessageCeoFirstProvider IM消息拓展字段解析出错")
        }
    }


}

object OutFirstOrderBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> ItemMessageOutFirstCompleteOrderProviderBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) = ItemMessageOutFirstCompleteOrderProviderBinding.inflate(inflater, parent, attachToParent)
}

class ShareClickConsumer(private val view: View) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // The shop URL is passed as the format argument of the string resource.
        val text = view.context.getString(R.string.epal_ceo_share_text, "https://www.shop.example/")
        view.context.shareText(text = text)
    }
}
