/*
 * Shows each room member's avatar as a circular image and accepts null entries in the list.
 */
package com.dramerex.android.feature.explore.chatroom.adapter

import android.widget.ImageView
import app.ext.loadCircleImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.entity.model.Member

/**
 * @description: 房间成员头像列表
 */
class MemberHeadImgAdapter(layoutId: Int = R.layout.item_member_head_img) :
    BaseQuickAdapter<Member?, BaseViewHolder>(layoutId, null) {
    /**
     * A null member gives a null URL, leaving the dark default avatar passed with it as the
     * fallback image.
     */
    override fun convert(holder: BaseViewHolder, item: Member?) {
        holder.getView<ImageView>(R.id.iv_member_head_img)
            .loadCircleImage(item?.headImg, R.mipmap.default_avatar_dark)
    }
}
