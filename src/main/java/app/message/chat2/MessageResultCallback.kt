/*
 * Handles the result of an SDK message query for one chat row. When the result is a non-empty
 * list, its first element is taken as an IMMessage and its text is bound into that row's content
 * view; a null or empty result changes nothing.
 */
package app.message.chat2

import com.dramerex.android.databinding.ItemChatMessageBinding
import com.dramerex.android.feature.message.chatmessage.ChatMessageAdapter
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.model.IMMessage

class MessageResultCallback(
    val adapter: ChatMessageAdapter,
    val binding: ItemChatMessageBinding,
) : RequestCallbackWrapper<Any>() {

    override fun onResult(p0: Int, p1: Any?, p2: Throwable?) {
        if (p1 != null) {
            val l = p1 as MutableList<Any>
            if (l.isNotEmpty()) {
                (l[0] as IMMessage).let {
                    adapter.bindMessageText(it, binding.itemChatMsgContent)
                }
            }
        }
    }
}
