/*
 * Forwards message-list events from the IM observer to the chat message fragment. Only the first
 * message of each non-empty list is passed on, and an empty list does nothing.
 */
package app.message.chat2

import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment
import com.dramerex.android.feature.message.chatmessage.ChatMessagePresenter
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage

class MessageListObserver(private val presenter: ChatMessagePresenter) : Observer<List<IMMessage>> {
    override fun onEvent(data: List<IMMessage>?) {
        val messages = data as List<IMMessage>
        if (messages.isNotEmpty()) {
            (presenter.view as ChatMessageFragment).onRecentMessageReceived(messages[0])
        }
    }
}
