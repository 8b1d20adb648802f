/*
 * Binds each online User into an invite-list row, with images and a VIP-styled name set from
 * memberType. The invite button is enabled only when isInvited is false, and LoadMoreModule adds
 * the library's paging to this list.
 */
package com.dramerex.android.feature.explore.chatroom.adapter

import app.ext.loadImageCenter
import app.ext.loadPublicPicture
import app.ext.setVipFlag
import app.ext.setVipText
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemInviteOnlineUserBinding
import com.dramerex.android.entity.response.User

class OnlineUserAdapter : BaseBindingQuickAdapter<User, ItemInviteOnlineUserBinding>(ItemInviteOnlineUserBinding::inflate),
    LoadMoreModule {
    init {
        // Registers the invite button for child-click callbacks, so the hosting screen handles
        // taps through the adapter's child click listener rather than here.
        addChildClickViewIds(R.id.onlineUserInvite)
    }

    override fun convert(
        holder: BaseBindingHolder,
        item: User
    ) {
        holder.binding.apply {
            onlineUserImg.loadImageCenter(item.headImg)
            onlineUserVipAvatar.loadPublicPicture(item.userAvatarFrame)
            onlineUserName.setVipText(item.memberType, item.nickname)
            ivVipLevel.setVipFlag(item.memberType)
            onlineUserInvite.isEnabled = !item.isInvited
        }
    }
}
