/*
 * Forwards each single IMMessage event to the chat message fragment, which is reached by casting
 * the presenter's view.
 */
package app.message.chat2

import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment
import com.dramerex.android.feature.message.chatmessage.ChatMessagePresenter
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage

class MessageObserver(private val presenter: ChatMessagePresenter) : Observer<IMMessage> {
    override fun onEvent(data: IMMessage?) {
        val message = data as IMMessage
        (presenter.view as ChatMessageFragment).onRecentMessageReceived(message)
    }
}
