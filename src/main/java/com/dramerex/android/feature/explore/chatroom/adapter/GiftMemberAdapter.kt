/*
 * Lists gift recipients as avatars whose background marks selection. Selection lives on each
 * Member's isSelected flag, which convert reads to pick the background.
 */
package com.dramerex.android.feature.explore.chatroom.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import app.ext.loadImageCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.entity.model.Member

/**
 * 礼品赠送接收人列表
 */
class GiftMemberAdapter(layoutId: Int = R.layout.item_gift_member) : BaseQuickAdapter<Member, BaseViewHolder>(layoutId, null) {
    var selectable = false
    var multiSelect = false

    val selectedMembers : List<Member>
        get() {
            // Computed on each read as a new list of the flagged members in list order. It is
            // empty when none is selected.
            return data.filterTo(ArrayList()) {it.isSelected}
        }

    override fun convert(holder: BaseViewHolder, item: Member) {
        holder.getView<ImageView>(R.id.itemGiftMemeber).loadImageCenter(item.headImg)

        holder.getView<RelativeLayout>(R.id.item_gift_member_bg).setBackgroundResource(
            if (item.isSelected) R.drawable.shape_f0800a_all_r_40 else R.drawable.shape_ffffff_and_302f3d_r_40
        )

    }
}
