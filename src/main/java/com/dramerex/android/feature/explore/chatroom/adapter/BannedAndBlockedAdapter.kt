/*
 * Binds each User row of a paged, load-more list to its avatar, nickname and a gender icon beside
 * the name, and registers the remove button as a child click target.
 */
package com.dramerex.android.feature.explore.chatroom.adapter

import app.ext.loadImageCenter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemBannedAndBlockedBinding
import com.dramerex.android.entity.response.User

class BannedAndBlockedAdapter :
    BaseBindingQuickAdapter<User, ItemBannedAndBlockedBinding>(ItemBannedAndBlockedBinding::inflate),
    LoadMoreModule {

    init {
        // Registering the id sends taps on the remove button to the adapter's child-click
        // listener, separate from the row's item click.
        addChildClickViewIds(R.id.bannedAndBlockedItemRemove)
    }

    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: User) {
        with(holder.binding) {
            bannedAndBlockedItemHead.loadImageCenter(item.headImg)
            bannedAndBlockedItemUser.text = item.nickname

            //性别（0：男，1：女，2：不明确）
            when (item.sex) {
                // Only the end (right) drawable slot is set and the other three are cleared with
                // 0. A sex value outside 0 to 2 matches no branch and leaves the row's drawables
                // unchanged.
                0 -> bannedAndBlockedItemUser.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_gender_male,
                    0
                )
                1 -> bannedAndBlockedItemUser.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_gender_female,
                    0
                )
                2 -> bannedAndBlockedItemUser.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_gender_nonconforming,
                    0
                )
            }
        }
    }
}
