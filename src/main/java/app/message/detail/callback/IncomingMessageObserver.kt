/*
 * Receives batches of incoming NIM messages and adds the ones that belong to this chat to the
 * message list. Only text and image messages whose session id equals the contact id are kept, and
 * each of these also goes through handleOrderMessage. The kept messages get time and service-name
 * flags, and the last one's time is stored on the activity. The list then either scrolls to the
 * end or shows the new-message hint.
 */
package app.message.detail.callback

import android.view.View
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import timber.log.Timber

class IncomingMessageObserver<T>(
    private val activityPresenter: MessageDetailPresenter
) : Observer<T> {
    override fun onEvent(t: T) {
        val messages = t as List<IMMessage>
        val datas = mutableListOf<IMMessageWrapper>()
        for (message in messages) {
            if (message.msgType != MsgTypeEnum.text && message.msgType != MsgTypeEnum.image) continue
            Timber.d("sessionId:${message.sessionId} - accountId:${activityPresenter.contactId}")
            if (message.sessionId == activityPresenter.contactId) {
                MessageDetailPresenter.handleOrderMessage(activityPresenter, message)
                val msg = IMMessageWrapper(
                    msg = message,
                    serviceName = activityPresenter.serviceName.orEmpty()
                )
                datas.add(msg)
            }
        }
        val activity = activityPresenter.view as MessageDetailActivity
        if (datas.isNotEmpty()) {
            for (msg in datas) {
                // Show the time again when more than ten minutes passed since the last message
                if (activity.adapter.data.isNotEmpty() && msg.msg.time - activity.adapter.data[activity.adapter.data.size - 1].msg.time > 600000) {
                    msg.showTime = true
                    msg.showServiceName = true
                }
                // When the list is empty, every message in the batch gets both flags.
                if (activity.adapter.data.isEmpty()) {
                    msg.showTime = true
                    msg.showServiceName = true
                }
            }
            activity.lastMessageTime =
                datas[datas.size - 1].msg.time
        }
        // addData runs even for an empty batch, and the bottom check is made only after the add.
        activity.adapter.addData(datas)
        if (activity.isAtBottom(activity.binding.messageDetailRecyclerView)) {
            activity.binding.newMessageHint.visibility = View.GONE
            activity.binding.messageDetailRecyclerView.scrollToPosition(activity.adapter.data.size)
        } else {
            activity.binding.newMessageHint.visibility = View.VISIBLE
        }
    }
}
