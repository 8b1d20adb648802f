/*
 * Send result callback: onResult sets the wrapped message's status to success and asks
 * MessageDetailActivity to refresh it; code, result and exception are not read. The cast requires
 * the presenter's view to be that activity.
 */
package app.message.detail.callback

import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum

class MessageSendResultCallback(
        private val wrapper: IMMessageWrapper,
        private val presenter: MessageDetailPresenter
) : RequestCallbackWrapper<Void?>() {
    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
        //消息成功
        wrapper.msg.status = MsgStatusEnum.success
        (presenter.view as MessageDetailActivity).refreshMessage(wrapper)
    }
}
