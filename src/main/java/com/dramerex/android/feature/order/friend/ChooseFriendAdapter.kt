/*
 * Binds each Follower row of the friend picker, reading the user fields or the follower fields of
 * the item depending on listType, and shows the selected checkbox image on the row whose id equals
 * checkedUserId. The fragment sets both properties before any data arrive, and it calls
 * notifyDataSetChanged after changing checkedUserId, because convert reads them only when a row is
 * bound.
 */
package com.dramerex.android.feature.order.friend

import app.ext.loadCircleImage
import app.ext.loadPublicPicture
import app.ext.setStatusIconSmall
import app.ext.setVipFlag
import app.ext.setVipText
import app.model.user.AppUtils
import app.util2.dpToPxInt
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemChooseFriendBinding
import com.dramerex.android.entity.response.Follower
import kotlin.math.ceil

class ChooseFriendAdapter :
    BaseBindingQuickAdapter<Follower, ItemChooseFriendBinding>(ItemChooseFriendBinding::inflate),
    LoadMoreModule {
    /**
     * A value of 1 reads the user fields and 2 reads the follower fields; with any other value
     * convert binds nothing.
     */
    var listType = 1
    /**
     * Compared with userId or followerId depending on listType; the fragment sets it to 0 when the
     * selection is cleared.
     */
    var checkedUserId = 0

    override fun convert(holder: BaseBindingHolder, item: Follower) {
        val binding = holder.binding

        if (listType == 1) {
            binding.apply {
                ivVipAvatar.loadPublicPicture(item.userAvatarFrame)
                tvNickName.setVipText(item.userMemberType, item.userNickname)
                ivVipLevel.setVipFlag(item.userMemberType)
                // The name width is the screen width minus 253dp in pixels: a 1080 px screen at
                // density 3.0 gives 1080 − 759 = 321 px. The ceil of an Int converted to Double is
                // the same Int.
                tvNickName.maxWidth = AppUtils.getScreenWidth(context) - ceil(dpToPxInt(context, 253).toDouble()).toInt()
                ivAvatar.loadCircleImage(item.userHeadImg, R.mipmap.ic_default_avatar_square)
                ivStatus.setStatusIconSmall(item.onlineStatus)
                // The image is chosen for every bind, so a recycled holder never keeps the check
                // mark of an earlier row.
                checkedIcon.setImageResource(
                    if (item.userId == checkedUserId) {
                        R.mipmap.ic_checkbox_selected
                    } else {
                        R.mipmap.ic_checkbox_normal
                    }
                )
            }
        } else if (listType == 2) {
            binding.apply {
                ivVipAvatar.loadPublicPicture(item.followerAvatarFrame)
                tvNickName.setVipText(item.followerMemberType, item.followerNickname)
                ivVipLevel.setVipFlag(item.followerMemberType)
                tvNickName.maxWidth = AppUtils.getScreenWidth(context) - ceil(dpToPxInt(context, 253).toDouble()).toInt()
                // This branch sets no status icon and uses a different default avatar from the
                // listType 1 branch.
                ivAvatar.loadCircleImage(item.followerHeadImg, R.mipmap.default_avatar_dark)
                checkedIcon.setImageResource(
                    if (item.followerId == checkedUserId) {
                        R.mipmap.ic_checkbox_selected
                    } else {
                        R.mipmap.ic_checkbox_normal
                    }
                )
            }
        }
    }
}
