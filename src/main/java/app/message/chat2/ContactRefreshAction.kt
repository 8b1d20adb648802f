/*
 * Runs as a no-argument action that prepares a page of recent contacts and puts it into the chat
 * list. It first copies the values of NimService's published events onto contacts with a matching
 * account id. Next it parses a user id from the session id of each entry, both in the presenter's
 * local data and in the new page. On the UI thread it then replaces or appends the adapter data
 * and stores the adapter's list in MainActivity. Last, it posts an OrderMessageRefresh event.
 */
package app.message.chat2

import app.chat.session.NimService
import app.log.log
import com.dramerex.android.entity.imbean.RecentContactWrapper
import com.dramerex.android.event.OrderMessageRefresh
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment
import org.greenrobot.eventbus.EventBus

class ContactRefreshAction(
    val fragment: ChatMessageFragment,
    val contacts: MutableList<RecentContactWrapper>,
    val refresh: Boolean,
    val markRead: Boolean,
 ) : () -> Unit {

    override fun invoke() {
        val eventList = NimService.publishedEvents
        eventList.let { es ->
            es.forEach { e ->
                contacts.forEach { recent ->
                    if (recent.recentContact.contactId == e.accountId) {
                        recent.eventValue = e.eventValue
                    }
                }
            }
        }
        fragment.presenter.localData.indices
            .forEach { i ->
                if (i < fragment.presenter.localData.size) {
                    fragment.presenter.localData[i].userId = fragment.parseUserIdFromSessionId(
                        fragment.presenter.localData[i].recentContact.contactId
                    )
                }
            }
        contacts.indices
            .forEach { i ->
                if (i < contacts.size) {
                    contacts[i].userId =
                        fragment.parseUserIdFromSessionId(contacts[i].recentContact.contactId)
                }
            }

        // With no activity, the adapter update and the MainActivity.recentContacts assignment are
        // skipped, while the steps below still run.
        fragment.activity?.runOnUiThread {
            updateContacts(refresh, fragment, contacts, markRead)
            // Read from the adapter once the update has replaced its list.
            MainActivity.recentContacts =
                fragment.chatAdapter.data as ArrayList<RecentContactWrapper>
        }
        if (refresh) {
            // This stores a reference to the presenter's own list, so later changes to localData
            // show through recentContactsCopy.
            MainActivity.recentContactsCopy = fragment.presenter.localData
        }
        EventBus.getDefault().post(OrderMessageRefresh(null))
    }

    companion object {
        /**
         * A refresh replaces the adapter's list and, outside order mode, registers message and
         * status observers built on the presenter; any other call appends the page. After either
         * path the load-more state is completed, and markRead marks the list as having no more
         * pages.
         */
        fun updateContacts(
            refresh: Boolean,
            fragment: ChatMessageFragment,
            data: MutableList<RecentContactWrapper>,
            markRead: Boolean,
        ) {
            if (refresh) {
                fragment.chatAdapter.setNewData(data)
                if (!fragment.orderMode) {
                    val p = fragment.presenter
                    NimService.observeReceiveMessages(MessageListObserver(p))
                    NimService.observeMsgStatus(MessageObserver(p))
                }
            } else {
                fragment.chatAdapter.addData(data)
            }
            "会话列表 获得列表数据".log()
            fragment.chatAdapter.loadMoreModule.loadMoreComplete()
            if (markRead) fragment.chatAdapter.loadMoreModule.loadMoreEnd()
        }
    }

}
