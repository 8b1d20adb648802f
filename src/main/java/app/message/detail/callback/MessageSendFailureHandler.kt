/*
 * Called with a numeric code after a send fails. It first marks the wrapped message as failed and
 * refreshes it in MessageDetailActivity. Only when the code is 20000 does it also reset the IM
 * message's remote extension and resend it.
 */
package app.message.detail.callback

import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.util.HashMap

class MessageSendFailureHandler(
        private val wrapper: IMMessageWrapper,
        private val presenter: MessageDetailPresenter,
        private val imMessage: IMMessage
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A value that is not a Number fails this cast before any status is changed.
        val code = (value as Number).toInt()
        //消息失败
        wrapper.msg.status = MsgStatusEnum.fail
        (presenter.view as MessageDetailActivity).refreshMessage(wrapper)

        code.takeIf { it == 20000 }?.let {
            // A new empty map replaces the remote extension, so the resent message carries none of
            // its earlier entries.
            imMessage.remoteExtension = HashMap()
            (presenter.view as MessageDetailActivity).resendMessage(imMessage)
        }
    }
}
