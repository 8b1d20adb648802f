/*
 * Binds each User to an invite row with avatar, frame, VIP badge and name, plus a check icon in
 * one of three states: already invited, selected or unselected. Binding also clears selection on
 * invited users.
 */
package com.dramerex.android.feature.explore.adapter

import app.ext.loadImageCenter
import app.ext.loadPublicPicture
import app.ext.setVipFlag
import app.ext.setVipText
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemRoomHostInviteBinding
import com.dramerex.android.entity.response.User
import app.model.user.AppUtils
import app.util2.dpToPx

class RoomHostInviteAdapter :
    BaseBindingQuickAdapter<User, ItemRoomHostInviteBinding>(ItemRoomHostInviteBinding::inflate) {
    var selectAll = false
    override fun convert(holder: BaseBindingHolder, item: User) {
        holder.binding.run {
            itemHostInviteHead.loadImageCenter(item.headImg)
            itemHostInviteVipAvatar.loadPublicPicture(item.userAvatarFrame)
            itemHostInviteVipLevel.setVipFlag(item.memberType)
            itemHostInviteUser.setVipText(item.memberType, item.nickname)

            //昵称最大宽度：屏幕宽度减去168dp
            itemHostInviteUser.post {
                // Posting delays the assignment until the view's message queue runs it. For
                // example, on a 1080 px wide screen where dpToPx returns 504 for 168, maxWidth
                // becomes 576 px.
                itemHostInviteUser.maxWidth =
                    AppUtils.getRealScreenWidth() - dpToPx(context, 168).toInt()
            }

            // Invited users get the "already selected" icon, and isSelect is reset on the model
            // itself, so an invited user never stays marked as selected after being bound.
            if (item.isInvite) {
                itemHostInvite.setImageResource(R.mipmap.ic_checkbox_already_selected)
                item.isSelect = false
            } else {
                // For users not yet invited, isSelect alone picks between the selected and normal
                // icons.
                itemHostInvite.setImageResource(if (item.isSelect) {
                    R.mipmap.ic_checkbox_selected
                } else {
                    R.mipmap.ic_checkbox_normal
                })
            }
        }
    }
}
