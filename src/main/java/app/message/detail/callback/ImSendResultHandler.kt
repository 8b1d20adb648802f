/*
 * Handles a numeric result for one sent message. The activity refreshes the stored wrapper for
 * every code. For code 20000, the stored message's remote extension is replaced with an empty map
 * and the message is resent.
 */
package app.message.detail.callback

import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.util.HashMap

/**
 * IM发送结果处理
 * @param presenter MessageDetailPresenter
 * @param wrapper IMMessageWrapper
 */
class ImSendResultHandler(
    private val presenter: MessageDetailPresenter,
    private val wrapper: IMMessageWrapper,
    private val message: IMMessage
) : (Number) -> Unit {
    override fun invoke(wrapper: Number) {
        val code = wrapper.toInt()
        (presenter.view as MessageDetailActivity).refreshMessage(this.wrapper)
        // The refresh above runs before this check, so the view is updated whatever the code is.
        if (code == 20000) {
            message.remoteExtension = HashMap()
            (presenter.view as MessageDetailActivity).resendMessage(message)
        }
    }
}
