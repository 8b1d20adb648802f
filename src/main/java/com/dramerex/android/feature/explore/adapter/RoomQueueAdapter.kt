/*
 * Binds each queued User to a row of the room queue list. Each row shows a 1-based position
 * number, the avatar and frame, the nickname, a gender icon and how many minutes the user has
 * waited. The delete and agree buttons are registered as child click targets, so taps on them
 * reach the adapter's child click listener and not the row click.
 */
package com.dramerex.android.feature.explore.adapter

import android.widget.LinearLayout
import app.ext.loadImageCenter
import app.ext.loadPublicPicture
import app.ext.setGenderIcon
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemRoomQueueListBinding
import com.dramerex.android.entity.response.User

class RoomQueueAdapter :
    BaseBindingQuickAdapter<User, ItemRoomQueueListBinding>(ItemRoomQueueListBinding::inflate) {
    init {
        addChildClickViewIds(R.id.roomQueueItemDelete, R.id.roomQueueItemAgree)
    }

    override fun convert(holder: BaseBindingHolder, item: User) {
        holder.binding.roomQueueItemNum.text = (holder.getAdapterPosition() + 1).toString()
        loadImageCenter(holder.binding.roomQueueItemHead, item.headImg)
        loadPublicPicture(holder.binding.ivVipAvatar, item.userAvatarFrame)
        val layoutParams = holder.binding.roomQueueItemUser.layoutParams as LinearLayout.LayoutParams
        // The params are assigned twice, first with weight 0 and then with weight 1, so the view
        // takes them again and the nickname ends with weight 1 in its LinearLayout.
        layoutParams.weight = 0f
        holder.binding.roomQueueItemUser.layoutParams = layoutParams
        layoutParams.weight = 1f
        holder.binding.roomQueueItemUser.layoutParams = layoutParams
        holder.binding.roomQueueItemUser.text = item.nickname
        holder.binding.roomQueueItemUserSex.setGenderIcon(item.sex)
        // This gives the whole seconds since createTime. Up to 60 s, including zero or negative
        // values, shows as 1 minute; longer waits show whole minutes rounded down, so 150 s shows
        // 2.
        var time = (System.currentTimeMillis() - item.createTime) / 1000
        if (time <= 60) {
            time = 1
        } else {
            time /= 60
        }
        holder.binding.roomQueueItemTime.text = context.getString(R.string.queue_time_hint, time)
    }
}
