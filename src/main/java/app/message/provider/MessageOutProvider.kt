/*
 * Binds outgoing text messages. MessageTextRenderer renders the text. The failed-send icon stays
 * visible unless the status is success or sending, and tapping it goes through a throttled click
 * to MessageOutResendConsumer. The bubble's width is capped relative to the screen. A warning
 * strip shows only when the remote extension carries one of three known noticeType values.
 */
package app.message.provider

import androidx.core.view.isVisible
import app.chat.session.MessageTextRenderer
import app.ext.throttleFirstClick
import app.model.user.AppUtils
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMessageOutProviderBinding
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.message.detail.adapter.BaseMessageItemProvider
import com.jakewharton.rxbinding3.view.clicks
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import io.reactivex.internal.functions.Functions
import kotlin.math.ceil

class MessageOutProvider :
    BaseMessageItemProvider<ItemMessageOutProviderBinding>(inflater = MessageOutInflater) {

    override fun bindContent(helper: BaseBindingHolder, item: IMMessageWrapper) {
        val message = item.msg
        val binding = helper.binding
        MessageTextRenderer.bindOutText(context, binding.itemMsgOutContent, message.content, 2)
        // setGone hides the failed icon for success and sending, so every other status leaves it
        // visible and tappable.
        helper.setGone(
            R.id.itemMsgOutFailed,
            message.status == MsgStatusEnum.success || message.status == MsgStatusEnum.sending
        )
        listOf(
            binding.itemMsgOutFailed
        ).forEach {
            it?.clicks()?.throttleFirstClick()?.subscribe(
                MessageOutResendConsumer(it, message),
                ClickErrorLogger,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
        }
        binding.itemMsgOutTime.itemMsgTime.also { bindOutBox(item, it, binding.itemMsgOutContent) }
        // Example: on a 1080 px screen at density 2.625, 84 dp is 220.5 px, ceil makes it 221, and
        // the cap is 1080 - 221 = 859 px.
        binding.itemMsgOutContent.maxWidth =
            AppUtils.getScreenWidth(context) - ceil(dpToPx(context, 84)).toInt()
        // The strip is hidden first so that a recycled row does not keep a warning from an earlier
        // message.
        binding.itemMsgOutWarningLayout.isVisible = false
        if (message.remoteExtension?.get("noticeType") != null) {
            binding.itemMsgOutWarningLayout.isVisible = true
            binding.itemMsgOutWarningTv.text = when (message.remoteExtension?.get("noticeType")) {
                "NOTICE_KEYWORD_PAY" -> context.getString(R.string.msg_waring_text_1)
                "NOTICE_KEYWORD_SOCIAL" -> context.getString(R.string.msg_waring_text_2)
                "NOTICE_KEYWORD_NSFW" -> context.getString(R.string.msg_waring_text_3)
                else -> {
                    // A noticeType outside the three known values hides the strip again and sets
                    // empty text.
                    binding.itemMsgOutWarningLayout.isVisible = false
                    ""
                }
            }
        }
    }

    override val itemViewType: Int get() = 2
}
