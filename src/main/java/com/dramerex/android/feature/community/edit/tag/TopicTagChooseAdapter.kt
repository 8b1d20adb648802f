/*
 * Binds each CheckableFollower row of a follower picker. The follower's avatar frame, avatar,
 * VIP-styled nickname, VIP flag and online status come from item.follower, and a checkbox icon
 * mirrors item.checked. LoadMoreModule adds the adapter library's paging hook.
 */
package com.dramerex.android.feature.community.edit.tag

import app.ext.loadCircleImage
import app.ext.loadPublicPicture
import app.ext.setStatusIcon
import app.ext.setVipFlag
import app.ext.setVipText
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemChooseFriendBinding
import com.dramerex.android.entity.response.CheckableFollower

class TopicTagChooseAdapter :
    BaseBindingQuickAdapter<CheckableFollower, ItemChooseFriendBinding>(ItemChooseFriendBinding::inflate),
    LoadMoreModule {

    /**
     * Both checkbox branches set an image, so a recycled row never keeps the previous item's icon.
     * Changing a selection means updating item.checked and then rebinding that row.
     */
    override fun convert(holder: BaseBindingHolder, item: CheckableFollower) {
        val binding = holder.binding
        val user = item.follower
        binding.ivVipAvatar.loadPublicPicture(
            user.userAvatarFrame
        )

        binding.tvNickName.setVipText(
            user.memberType, user.nickName
        )
        binding.ivVipLevel.setVipFlag(user.memberType)

        // R.mipmap.default_avatar_dark is passed along with headImage as the fallback image for
        // the round avatar.
        binding.ivAvatar.loadCircleImage(
            user.headImage, R.mipmap.default_avatar_dark
        )

        binding.ivStatus.setStatusIcon(user.onlineStatus)
        if (item.checked) {
            binding.checkedIcon.setImageResource(R.mipmap.ic_checkbox_selected)
        } else {
            binding.checkedIcon.setImageResource(R.mipmap.ic_checkbox_normal)
        }
    }
}
