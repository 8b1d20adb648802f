/*
 * Binds incoming call-record messages in a chat list. bindInBox lays out the timestamp, and the
 * call content view gets a throttled click that reaches MessageInCallClickConsumer. The text comes
 * from the call outcome parsed out of the message's remote extension. Parse errors are logged and
 * not rethrown, so a bad extension only leaves the text blank.
 */
package app.message.provider

import app.ext.fromMap
import app.ext.throttleFirstClick
import app.model.user.AppUtils
import app.util2.ClickErrorLogger
import app.log.AppLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageInCallProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.internal.functions.Functions

class MessageInCallProvider :
    BaseMessageItemProvider<ItemMessageInCallProviderBinding>(inflater = MessageInCallInflater) {

    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        val msg = item.msg
        val binding = helper.binding

        binding.itemMsgInCallTime.itemMsgTime.also {
            bindInBox(item, it)
        }
        listOf(
           binding.itemMsgCallInContent
        ).forEach {
            // Clicks pass through throttleFirstClick before reaching the consumer, and errors go
            // to ClickErrorLogger. The completion and subscription callbacks do nothing.
            it?.clicks()?.throttleFirstClick()?.subscribe(
                MessageInCallClickConsumer(it, binding),
                ClickErrorLogger,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
        }

        // The text is cleared first; a parse failure is logged and swallowed, leaving it empty.
        binding.itemMsgCallInContent.text = ""
        try {
            // fromMap turns the remoteExtension map into IMRemoteCallVoice, and any exception it
            // throws is caught below, logged with its stack trace, and leaves the text empty.
            fromMap(IMRemote.IMRemoteCallVoice::class.java, msg.remoteExtension)
                .apply {
                    // A null or unlisted msgType leaves the text empty.
                    msgType?.let {
                        when (msgType) {
                            "IM_VOICE_TIMER" -> {
                                // Only this outcome uses a number: duration is formatted by
                                // AppUtils.formatDurationLong and inserted into the call_time
                                // string.
                                binding.itemMsgCallInContent.text = context.getString(
                                    R.string.call_time,
                                    AppUtils.formatDurationLong(context, duration).toString()
                                )
                            }
                            "IM_VOICE_NO_REPLY" -> {
                                binding.itemMsgCallInContent.text = context.getString(R.string.ignored)
                            }
                            "IM_VOICE_NO_RESPONSE" -> {
                                binding.itemMsgCallInContent.text = context.getString(R.string.call_ignored)
                            }
                            "IM_VOICE_REFUSE" -> {
                                binding.itemMsgCallInContent.text = context.getString(R.string.call_rejected)
                            }
                            "IM_VOICE_BUSY" -> {
                                binding.itemMsgCallInContent.text = context.getString(R.string.busy)
                            }
                            "IM_VOICE_SEND_CANCEL" -> {
                                binding.itemMsgCallInContent.text = context.getString(R.string.call_cancelled)
                            }
                            else -> {}
                        }
                    }
                }
        } catch (e: Exception) {
            AppLogger.logMessage("InMessageCallVoiceProvider IM消息拓展字段解析出错")
            AppLogger.logException(e)
        }
    }

    /**
     * Each provider returns its own constant view type. This one uses 17, which differs from the
     * 39 and 2 used by the other providers here.
     */
    override val itemViewType: Int get() = 17
}
