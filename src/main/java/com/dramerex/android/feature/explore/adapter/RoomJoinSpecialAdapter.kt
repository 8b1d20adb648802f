/*
 * Binds each JoinSpecial to a row with its image, name and description. Its status text and colour
 * depend on whether it is owned, and a worn marker and a selection marker show only when their
 * flags are set.
 */
package com.dramerex.android.feature.explore.adapter

import android.widget.ImageView
import app.ext.loadImageUrl
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemRoomJoinSpecialBinding
import com.dramerex.android.entity.response.JoinSpecial
import app.model.user.AppUtils

class RoomJoinSpecialAdapter :
    BaseBindingQuickAdapter<JoinSpecial, ItemRoomJoinSpecialBinding>(ItemRoomJoinSpecialBinding::inflate) {

    override fun convert(holder: BaseBindingHolder, item: JoinSpecial) {
        holder.getView<ImageView>(R.id.iv_special).loadImageUrl(item.url)
        // Owned items show "Valid until" and the formatted expireTime. Items not owned show the
        // not-yet-unlocked string instead.
        val dateDesc = if (item.isGet) {
            "Valid until " + AppUtils.formatDateWithYear(item.expireTime)
        } else {
            context.getString(R.string.not_yet_unlock)
        }
        holder.setText(R.id.tv_special_name, item.name)
            .setText(R.id.tv_special_desc, item.desc)
            .setText(R.id.tv_special_status, dateDesc)
            .setTextColorRes(R.id.tv_special_status, if (item.isGet) R.color.white else R.color.colorMenuText)
            .setGone(R.id.iv_special_check, !item.dressUpStatus)
            .setGone(R.id.special_select, !item.isSelected)
    }
}
