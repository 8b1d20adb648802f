/*
 * Binds incoming notice messages. bindInBox lays out the timestamp together with tipsContent. The
 * remote extension is then round-tripped through Gson into IMRemoteCeo, whose msg fills the text.
 * Only the FIRST_COMPLETED_ORDER type shows the bottom group and the share button. The share
 * button's throttled clicks go to ShareClickConsumer.
 */
package app.message.provider

import androidx.core.view.isVisible
import app.ext.throttleFirstClick
import app.log.AppLogger
import app.util2.ClickErrorLogger
import com.dramerex.android.databinding.ItemMessageInFirstCompleteOrderProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.internal.functions.Functions

class MessageInFirstOrderProvider: BaseMessageItemProvider<ItemMessageInFirstCompleteOrderProviderBinding>(inflater = MessageInFirstOrderInflater) {
    override fun bindContent(
        helper: BaseBindingHolder,
        item: IMMessageWrapper
    ) {
        val message = item.msg
        val binding = helper.binding
        binding.itemMsgInFirstOrderTime.itemMsgTime.also {
            bindInBox(item, it, binding.tipsContent)
        }

        try {
            // Writing the untyped extension map out as JSON and reading it back yields a typed
            // IMRemoteCeo. On failure the catch logs only a message, without the exception.
            Gson().fromJson(Gson().toJson(message.remoteExtension), IMRemote.IMRemoteCeo::class.java)
                .let {
                    binding.tipsContent.text = it.msg
                    // Both visibility lines use the same type test, so the group and the share
                    // button show or hide together. A null or any other type hides both.
                    binding.itemMsgInFirstOrderBottomGroup.isVisible = it.type == "FIRST_COMPLETED_ORDER"
                    binding.itemMsgInFirstOrderShare.isVisible = it.type == "FIRST_COMPLETED_ORDER"
                    listOf(
                        binding.itemMsgInFirstOrderShare
                    ).forEach {
                        it?.clicks()?.throttleFirstClick()?.subscribe(
                            ShareClickConsumer(it),
                            ClickErrorLogger,
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer()
                        )
                    }
                }
        } catch (e: Exception) {
            AppLogger.logMessage("InMessageCeoFirstProvider IM消息拓展字段解析出错")
        }
    }

    override val itemViewType: Int get() = 39
}
