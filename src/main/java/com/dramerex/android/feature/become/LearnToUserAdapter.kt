/*
 * Binds each LearnToUser row into the item layout: nickname styled by member type, round avatar
 * with a default image, avatar frame, level icon and a score line. LoadMoreModule lets the list
 * attach a load-more footer for paging.
 */
package com.dramerex.android.feature.become

import app.ext.loadCircleImage
import app.ext.loadPublicPicture
import app.ext.setEpalIcon
import app.ext.setVipText
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemLearnToUserBinding
import com.dramerex.android.entity.response.LearnToUser

class LearnToUserAdapter : BaseBindingQuickAdapter<LearnToUser, ItemLearnToUserBinding>(ItemLearnToUserBinding::inflate), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: LearnToUser) {
        val binding = (holder as BaseBindingHolder).binding
        binding.tvNickName.setVipText(item.memberType, item.nickname)
        binding.ivHeadImg.loadCircleImage(item.headImg, R.mipmap.ic_default_avatar_square)
        binding.ivVipHead.loadPublicPicture(item.userAvatarFrame)
        binding.ivEpalLevel.setEpalIcon(item.merchantLevel)
        // Score gets one decimal and the count follows in brackets, so score 4.56 and recommendNum
        // 12 show "4.56" as "4.6(12)"; String.format uses the default locale, so the decimal mark
        // may be a comma.
        binding.tvScore.text = String.format("%.1f(%d)", item.score, item.recommendNum)
    }
}
