/*
 * Receives one page of recent sessions and appends each one to the shared sessions list as a
 * RecentContactWrapper with its rebuilt last message. It then hands that list to a
 * ContactRefreshAction running on a new thread. Failures and exceptions are ignored.
 */
package app.message.chat2

import com.dramerex.android.entity.imbean.RecentContactWrapper
import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment
import com.dramerex.android.feature.message.chatmessage.ChatMessagePresenter
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.model.RecentSessionList
import kotlin.concurrent.thread

class RecentSessionCallback(
    private val presenter: ChatMessagePresenter,
    private val sessions: ArrayList<RecentContactWrapper>,
    private val refreshing: Boolean
) : RequestCallback<Any> {

    override fun onFailed(code: Int) {}

    override fun onException(exception: Throwable?) {}

    override fun onSuccess(param: Any?) {
        // A null result returns without touching the list.
        val pages = param as RecentSessionList? ?: return

        if (pages.hasMore() && pages.sessionList.isNotEmpty()) {
            // The presenter's paging cursor becomes one less than the last session's updateTime
            // (5000 gives 4999). It only moves while more pages remain.
            presenter.lastUpdateTime = pages.sessionList[pages.sessionList.size - 1].updateTime - 1
        }

        pages.sessionList.forEach {
            val lastMessage = MessageBuilder.createFromJson(it.lastMsg)
            val contact = it.toRecentContact()
            sessions.add(RecentContactWrapper(contact, null, lastMessage))
        }
        // Read marking is requested only for the final page, when hasMore is false.
        val action = ContactRefreshAction(
            presenter.view as ChatMessageFragment,
            sessions,
            refreshing,
            markRead = !pages.hasMore()
        )
        thread(block = action)
    }

}
