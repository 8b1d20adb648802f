/*
 * Tracks the send outcome of one IM message. Each callback first sets the wrapped message's
 * status, to success on onSuccess and to fail otherwise, then has the activity refresh that
 * wrapper so the shown state matches. Only onFailed with code 20000 also clears the message's
 * remote extension and resends it.
 */
package app.message.detail.callback

import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.util.HashMap

/**
 * 消息发送回调
 * @param wrapper IMMessageWrapper
 * @param presenter MessageDetailPresenter
 */
class MessageSendCallback(
    private val wrapper: IMMessageWrapper,
    private val presenter: MessageDetailPresenter,
    private val message: IMMessage
) : RequestCallback<Void?> {
    override fun onSuccess(result: Void?) {
        wrapper.msg.status = MsgStatusEnum.success
        (presenter.view as MessageDetailActivity).refreshMessage(wrapper)
    }

    override fun onFailed(code: Int) {
        wrapper.msg.status = MsgStatusEnum.fail
        (presenter.view as MessageDetailActivity).refreshMessage(wrapper)
        // The fail status is set and refreshed before the resend starts, so the view shows the
        // failed state first.
        if (code == 20000) {
            message.remoteExtension = HashMap()
            (presenter.view as MessageDetailActivity).resendMessage(message)
        }
    }

    override fun onException(exception: Throwable?) {
        wrapper.msg.status = MsgStatusEnum.fail
        (presenter.view as MessageDetailActivity).refreshMessage(wrapper)
    }
}
