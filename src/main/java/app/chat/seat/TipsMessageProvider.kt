/*
 * Shows a tips message in its layout, with the invite-friends button visible only when the
 * adapter's spanCount equals the sender id.
 */
package app.chat.seat

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.entity.model.Message
import com.dramerex.android.feature.explore.chatroom.adapter.ChatRoomMessageAdapter

class TipsMessageProvider : BaseItemProvider<Message>() {

    init {
        // Registers the button so that taps reach the adapter's child click listener.
        addChildClickViewIds(R.id.tv_invite_friends)
    }

    override val itemViewType: Int
        get() = 2

    override val layoutId: Int

        get() = R.layout.item_chat_room_msg_tips

    override fun convert(helper: BaseViewHolder, item: Message) {
        val isGirl = (getAdapter() as ChatRoomMessageAdapter).spanCount != item.sendId
        helper.setText(R.id.channelMessageTips, item.content)

        helper.setGone(R.id.tv_invite_friends, isGirl)
    }


}
