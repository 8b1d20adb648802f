/*
 * Binds LevelUser rows into the friends item layout, and LoadMoreModule gives the adapter the
 * load-more support the fragment hooks into. The isCollect flag, set by the fragment, switches the
 * button label between go and ask-for. It also decides whether the status badge is shown. The
 * button is registered as a child click view so taps reach the fragment's child click listener.
 * After layout, each name's maximum width is capped to leave room for the button.
 */
package com.dramerex.android.feature.level.list

import android.view.View
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemFriendsListBinding
import com.dramerex.android.entity.response.LevelUser
import app.model.user.AppUtils
import app.util2.dpToPxInt
import app.ext.loadDefaultAvatar
import app.ext.loadPublicPicture
import app.ext.setGenderIcon
import app.ext.setStatusIconAll
import app.ext.setVipFlag
import app.ext.setVipText

class FriendsListAdapter :
    BaseBindingQuickAdapter<
            LevelUser, ItemFriendsListBinding
            >(ItemFriendsListBinding::inflate), LoadMoreModule {

    // A plain field with no setter, so rows that are already bound keep their old label until they
    // are bound again.
    var isCollect = false

    init {
        // Without this registration, setOnItemChildClickListener in the fragment would not receive
        // button taps.
        addChildClickViewIds(R.id.itemFriendsBtn)
    }

    override fun convert(holder: BaseBindingHolder, item: LevelUser) {
        val binding = holder.binding
        binding.itemFriendsBtn.text = context.run {
            if (isCollect) {
                getString(R.string.go)
            } else {
                getString(R.string.ask_for)
            }
        }
        binding.itemFriendsName.setVipText(item.userMemberType, item.nickName)
        binding.itemFriendAvatar.loadDefaultAvatar(item.headImg)
        binding.itemFriendsGender.setGenderIcon(item.userSex)
        binding.itemFriendsVipLevel.setVipFlag(item.userMemberType)
        binding.itemFriendVipAvatar.loadPublicPicture(item.userAvatarFrame)
        binding.itemFriendStatus.setStatusIconAll(item.onlineStatus)
        // Posted so the button has been measured; before layout its width reads 0.
        binding.itemFriendsBtn.post { adjustNameWidth(binding, this) }
        // Only shown in collect mode, for users that can be stolen from
        binding.itemFriendsStatus.visibility = if (isCollect && item.canSteal) View.VISIBLE else View.GONE
    }

    companion object {
        private fun adjustNameWidth(binding: ItemFriendsListBinding, adapter: FriendsListAdapter) {
            // Example: a 1080 px screen, with 150 dp converting to 450 px at density 3 and a 200
            // px button, gives a maxWidth of 430 px.
            binding.itemFriendsName.maxWidth =
                AppUtils.getRealScreenWidth() - dpToPxInt(adapter.context, 150)
                    .toInt() - binding.itemFriendsBtn.width
        }
    }
}
