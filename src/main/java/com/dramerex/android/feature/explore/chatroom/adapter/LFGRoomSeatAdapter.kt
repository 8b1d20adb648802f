/*
 * Seat grid for a team-up chat room. Position 0 is the anchor seat and every other position is a
 * regular seat, each drawn by its own provider. Taps on either head image go to the child-click
 * listener, and notifySeatItemChanged lets callers choose a full or a payload refresh.
 */
package com.dramerex.android.feature.explore.chatroom.adapter

import app.chat.seat.RoomAnchorSeatProvider
import app.chat.seat.RoomSeatProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.dramerex.android.R
import com.dramerex.android.entity.model.LFGSeat
import timber.log.Timber

/**
 * @Description: 组队广场 聊天室座位
 */
class LFGRoomSeatAdapter : BaseProviderMultiAdapter<LFGSeat>() {

    init {
        // The seat providers are written over Any; their rows are LFGSeat.
        @Suppress("UNCHECKED_CAST")
        addItemProvider(RoomAnchorSeatProvider() as BaseItemProvider<LFGSeat>)
        @Suppress("UNCHECKED_CAST")
        addItemProvider(RoomSeatProvider() as BaseItemProvider<LFGSeat>)

        addChildClickViewIds(R.id.iv_chat_seat_user_head)
        addChildClickViewIds(R.id.iv_room_user_head)
    }

    /**
     * updateFlag 0 rebinds the whole row, 1 sends the payload 1, and 2 sends the given string as
     * payload. Any other flag does nothing. Exceptions from notifying are logged and not rethrown.
     */
    fun notifySeatItemChanged(position: Int, updateFlag: Int, payloads: String?) {
        try {
            when (updateFlag) {
                0 -> notifyItemChanged(position)
                1 -> notifyItemChanged(position, 1)
                2 -> notifyItemChanged(position, payloads)
            }
        } catch (e: Exception) {
            Timber.e("notifySeatItemChanged Exception:%s", e.message)
        }

    }

    /**
     * Type depends only on position, never on the seat data, so the first row is always type 0 and
     * every later row is type 1.
     */
    override fun getItemType(data: List<LFGSeat>, position: Int): Int {
        return if (position == 0) 0
        else 1
    }

    /**
     * Marking type 0 as fixed puts the anchor row with the adapter's header and footer types,
     * which take a full row's span in grid layouts.
     */
    override fun isFixedViewType(type: Int): Boolean {
        return super.isFixedViewType(type) || (type == 0)
    }

}
