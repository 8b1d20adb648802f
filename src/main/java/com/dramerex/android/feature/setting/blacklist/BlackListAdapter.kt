/*
 * Binds each blocked User to a list row that shows the avatar, nickname and gender icon, and
 * enables the library's load-more footer through LoadMoreModule.
 */
package com.dramerex.android.feature.setting.blacklist

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ext.loadDefaultAvatar
import app.ext.setGenderIcon
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemBlacklistBinding
import com.dramerex.android.entity.response.User

class BlackListAdapter :
    BaseBindingQuickAdapter<User, ItemBlacklistBinding>(ItemBlacklistBinding::inflate),
    LoadMoreModule {

    init {
        // Makes child-click listeners fire for the remove button, which the activity treats as an
        // unblock request.
        addChildClickViewIds(R.id.tv_black_remove)
    }

    override fun convert(holder: BaseViewHolder, item: User) {
        (holder as BaseBindingHolder).binding.apply {
            ivBlackHead.loadDefaultAvatar(item.headImg)
            tvBlackName.text = item.nickname
            ivBlackSex.setGenderIcon(item.sex)
        }
    }
}
