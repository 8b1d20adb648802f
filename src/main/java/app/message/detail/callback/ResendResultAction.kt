/*
 * Handles the code returned by a resend attempt: the message row is refreshed for every code, and
 * the message is resent only when the code equals 20000.
 */
package app.message.detail.callback

import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import com.netease.nimlib.sdk.msg.model.IMMessage

class ResendResultAction(
    private val presenter: MessageDetailPresenter,
    private val wrapper: IMMessageWrapper,
    private val message: IMMessage
) : (Any?) -> Unit {

    override fun invoke(taskCode: Any?) {
        // taskCode must be a non-null Number; otherwise the cast throws before anything is
        // refreshed.
        val code = (taskCode as Number).toInt()
        (presenter.view as MessageDetailActivity).refreshMessage(wrapper)
        if (code == 20000) {
            (presenter.view as MessageDetailActivity).resendMessage(message)
        }
    }

}
