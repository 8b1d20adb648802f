/*
 * Shows ImmediatelyCard items as ItemImmediatelyBinding rows in a list that supports load-more.
 * The init block registers four child views whose clicks reach the adapter's item-child click
 * listener. convert then fills each row with the card's avatar, frame, name, status, gender, VIP
 * flag, content and tags. It also decides whether the chat button shows, based on the current user
 * id.
 */
package com.dramerex.android.feature.immediately

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ext.loadCircleImage
import app.ext.loadPublicPicture
import app.ext.setGenderIcon
import app.ext.setStatusIconSmall
import app.ext.setVipFlag
import app.ext.setVipText
import app.model.user.AppUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemImmediatelyBinding
import com.dramerex.android.entity.response.ImmediatelyCard
import com.chad.library.adapter.base.module.LoadMoreModule

class ImmediatelyAdapter :
    BaseBindingQuickAdapter<ImmediatelyCard, ItemImmediatelyBinding>(ImmediatelyItemInflater), LoadMoreModule {

    init {
        // Only clicks on these four ids reach the child-click listener, so the listener has to
        // tell them apart by view id.
        addChildClickViewIds(R.id.headLayout)
        addChildClickViewIds(R.id.userInfoLayout)
        addChildClickViewIds(R.id.btnChat)
        addChildClickViewIds(R.id.btnMore)
    }

    /**
     * The base adapter calls this with the parent and an attach flag to build each row's binding.
     */
    private object ImmediatelyItemInflater :
        (LayoutInflater, ViewGroup, Boolean) -> ItemImmediatelyBinding {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup,
            attachToParent: Boolean
        ): ItemImmediatelyBinding {
            return ItemImmediatelyBinding.inflate(inflater, parent, attachToParent)
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: ImmediatelyCard
    ) {
        // Both casts assume the holder was made by BaseBindingQuickAdapter from
        // ImmediatelyItemInflater. Any other holder type would throw ClassCastException.
        val holder1 = holder as BaseBindingHolder

        val bean = item
        val binding = holder1.binding as ItemImmediatelyBinding
        // positionBg is a drawable resource, so every card can carry its own row background.
        binding.root.setBackgroundResource(bean.positionBg)
        // The avatar falls back to ic_default_avatar_square.
        binding.ivHeadImg.loadCircleImage(bean.headImg, R.mipmap.ic_default_avatar_square)
        binding.ivVipHead.loadPublicPicture(bean.userAvatarFrame)
        binding.tvNickName.setVipText(bean.memberType, bean.nickname)
        binding.ivStatus.setStatusIconSmall(bean.onlineStatus)
        binding.ivSex.setGenderIcon(bean.sex)
        binding.ivVipFlag.setVipFlag(bean.memberType)
        // Line breaks become spaces, so "hi\nthere" shows as "hi there".
        binding.tvContent.text = bean.content.replace("\n", " ")
        binding.tagContainer.setTags(bean.tagDesc)

        // No chat button on the current user's own card.
        if (bean.userId == AppUtils.getUserId())
            // Visibility is set in both branches because rows are recycled. Without that, a button
            // hidden for the user's own card would stay hidden on a reused row.
            binding.btnChat.visibility = View.GONE
        else
            binding.btnChat.visibility = View.VISIBLE
    }

}
