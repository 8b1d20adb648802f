/*
 * Binds room member rows showing name, round avatar, avatar frame and VIP flag, plus a role label
 * worked out from hostUserId and guestIds. Both fields are read at bind time, so rows only show
 * new values once they are rebound. LoadMoreModule adds the library's load-more paging.
 */
package com.dramerex.android.feature.explore.adapter

import android.view.View
import android.widget.LinearLayout
import app.ext.loadCircleImage
import app.ext.loadPublicPicture
import app.ext.setVipFlag
import app.ext.setVipText
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemRoomInformationPeopleBinding
import com.dramerex.android.entity.response.User

class RoomInformationPeopleAdapter :
    BaseBindingQuickAdapter<User, ItemRoomInformationPeopleBinding>(ItemRoomInformationPeopleBinding::inflate),
    LoadMoreModule {
    /**
     * Until it is assigned this is 0, so only a user whose id is 0 would get the host label.
     */
    var hostUserId = 0
    /**
     * Ids may be split by any run of non-digit characters. For example, "12, 345;6" yields 12, 345
     * and 6.
     */
    var guestIds = ""
    override fun convert(holder: BaseBindingHolder, item: User) {
        holder.binding.run {
            //先把权重置0再置1，强制重新应用布局参数
            val pa = roomInfoPeopleName.layoutParams as LinearLayout.LayoutParams
            pa.weight = 0f
            roomInfoPeopleName.layoutParams = pa
            pa.weight = 1f
            roomInfoPeopleName.layoutParams = pa

            //人物信息
            roomInfoPeopleName.setVipText(item.memberType, item.nickname)

            // 更换头像
            roomInfoPeopleHead.loadCircleImage(item.headImg, R.mipmap.ic_default_avatar_square)
            //avatar frame
            roomInfoPeopleVipHead.loadPublicPicture(item.userAvatarFrame)
            //VIP LEVEL
            roomInfoPeopleVipFlag.setVipFlag(item.memberType)

            // The label is hidden first so a recycled row does not keep a role from an earlier
            // user.
            roomInfoPeopleType.visibility = View.GONE
            // A guest is anyone whose id appears as a whole digit run inside guestIds.
            if (guestIds.split(Regex("[^0-9]+")).contains(item.userId.toString())) {
                roomInfoPeopleType.visibility = View.VISIBLE
                roomInfoPeopleType.text = context.getString(R.string.guest)
            }
            // The host label replaces the text and makes the label visible.
            if (item.userId == hostUserId) {
                roomInfoPeopleType.visibility = View.VISIBLE
                roomInfoPeopleType.text = context.getString(R.string.host_bold)
            }
        }
    }
}
