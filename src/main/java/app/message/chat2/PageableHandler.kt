/*
 * When the response carries a data list, this stores the string form of each item in
 * MainActivity.pendingIds. It then has the presenter's view, taken as ChatMessageFragment, refresh
 * the unread state of the order chats. A null response or a null data list changes nothing.
 */
package app.message.chat2

import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment
import com.dramerex.android.feature.message.chatmessage.ChatMessagePresenter

class PageableHandler(private val presenter:ChatMessagePresenter) : (Pageable<Any>?) -> Unit {

    override fun invoke(pageable: Pageable<Any>?) {
        if(pageable?.datas != null){
            (presenter.view as ChatMessageFragment).also { v ->
                MainActivity.pendingIds = pageable.datas.mapTo(ArrayList()) { it.toString() }
                v.refreshOrderChatUnread()
            }
        }
    }
}
