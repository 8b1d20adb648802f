/*
 * Binds each queued User to a row of the viewer's queue list, showing a 1-based position, the
 * avatar and frame, the nickname and a gender icon. Unlike the owner's queue list, it registers no
 * child click targets and shows no wait time.
 */
package com.dramerex.android.feature.explore.adapter

import android.widget.LinearLayout
import app.ext.loadImageCenter
import app.ext.loadPublicPicture
import app.ext.setGenderIcon
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemRoomViewerQueueBinding
import com.dramerex.android.entity.response.User

class RoomViewerQueueAdapter :
    BaseBindingQuickAdapter<User, ItemRoomViewerQueueBinding>(ItemRoomViewerQueueBinding::inflate) {
    override fun convert(holder: BaseBindingHolder, item: User) {
        holder.binding.roomViewerQueueNum.text = (holder.getAdapterPosition() + 1).toString()
        loadImageCenter(holder.binding.roomViewerQueueHead, item.headImg)
        loadPublicPicture(holder.binding.ivVipAvatar, item.userAvatarFrame)
        val layoutParams =
            holder.binding.roomViewerQueueUser.layoutParams as LinearLayout.LayoutParams
        // The params are assigned first with weight 0 and then with weight 1, so the view takes
        // them again and the nickname ends with weight 1.
        layoutParams.weight = 0f
        holder.binding.roomViewerQueueUser.layoutParams = layoutParams
        layoutParams.weight = 1f
        holder.binding.roomViewerQueueUser.layoutParams = layoutParams
        holder.binding.roomViewerQueueUser.text = item.nickname
        holder.binding.roomViewerQueueUserSex.setGenderIcon(item.sex)
    }
}
