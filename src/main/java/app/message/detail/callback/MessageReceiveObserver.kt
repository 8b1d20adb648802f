/*
 * An observer that casts each event to a single IMMessage and passes it to handleOrderMessage,
 * with no check of message type or session.
 */
package app.message.detail.callback

import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage

class MessageReceiveObserver<T>(
    private val activityPresenter: MessageDetailPresenter
) : Observer<T> {
    override fun onEvent(t: T) {
        val message = t as IMMessage
        MessageDetailPresenter.handleOrderMessage(activityPresenter, message)
    }
}
