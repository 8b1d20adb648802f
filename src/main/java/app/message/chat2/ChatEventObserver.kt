/*
 * Receives batches of events published through the NIM SDK. For each event, it copies the event's
 * value onto every chat-list entry whose contact id equals the publisher account, then has the
 * fragment re-sort the chats.
 */
package app.message.chat2

import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.event.model.Event

class ChatEventObserver(
    val fragment: ChatMessageFragment,
) :Observer<List<Event>?> {
    override fun onEvent(event: List<Event>?) {
        event?.apply {
            // Every event of the batch is applied in order.
            for (e in event) {
                fragment.chatAdapter.data
                    .indices
                    .forEach { i ->
                        val recent = fragment.chatAdapter.data[i]
                        if (recent.recentContact.contactId == e.publisherAccount) {
                            recent.eventValue = e.eventValue
                            // Runs once for each matching entry, so one batch can schedule several
                            // sorts.
                            fragment.scheduleSortChats()
                        }
                    }
            }
        }
    }
}
