/*
 * Multi-type adapter for chat room messages. Four providers are registered, and each row's type is
 * its message's messageType. The child click ids of the providers for types 2, 0 and 7 are copied
 * onto the adapter so that their taps reach its child-click listener.
 */
package com.dramerex.android.feature.explore.chatroom.adapter

import app.chat.seat.MessageEmojiProvider
import app.chat.seat.OrderMessageProvider
import app.chat.seat.TextMessageProvider
import app.chat.seat.TipsMessageProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.dramerex.android.entity.model.Message

/**
 * 聊天室 消息
 */
class ChatRoomMessageAdapter : BaseProviderMultiAdapter<Message>() {

    var spanCount = 0

    init {
        addItemProvider(TipsMessageProvider())
        addItemProvider(TextMessageProvider())
        addItemProvider(OrderMessageProvider())
        addItemProvider(MessageEmojiProvider())


        // Providers are looked up by their item type, not by registration order. A type with no
        // registered provider yields null and is skipped.
        getItemProvider(2)?.getChildClickViewIds()?.forEach {
            addChildClickViewIds(it)
        }
        getItemProvider(0)?.getChildClickViewIds()?.forEach {
            addChildClickViewIds(it)
        }
        getItemProvider(7)?.getChildClickViewIds()?.forEach {
            addChildClickViewIds(it)
        }


    }

    /**
     * messageType must equal the item type of a registered provider for the row to be drawn by it.
     */
    override fun getItemType(data: List<Message>, position: Int): Int {
        return data[position].messageType
    }
}
