/*
 * Binds each child privilege entry into an item_plus_privileges row: its icon, name and
 * description, plus an arrow and a premium tag switched on or off from the entry's fields;
 * BaseQuickAdapter calls convert once for each bound row.
 */
package com.dramerex.android.feature.plus.adapter

import android.widget.ImageView
import app.api.PrivilegeType
import app.ext.loadImageWithFallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.entity.response.VipPrivilegeBean

class PlusPrivilegesAdapter(layoutResId: Int = R.layout.item_plus_privileges) :
    BaseQuickAdapter<VipPrivilegeBean.UserVipPrivilegeRulesBean.ChildPrivilegeListBean, BaseViewHolder>(
        layoutResId,
        null
    ) {
    override fun convert(
        holder: BaseViewHolder,
        item: VipPrivilegeBean.UserVipPrivilegeRulesBean.ChildPrivilegeListBean
    ) {
        // The item's icon path is appended to a fixed image host, and the default square cover is
        // passed as the fallback image.
        holder.getView<ImageView>(R.id.iv_privileges)
            .loadImageWithFallback(
                "https://public-pictures.example${item.childTypeIcon}",
                R.mipmap.ic_default_cover_square
            )
        // The arrow is hidden when memberType is null or empty, or when childType equals any of
        // three PrivilegeType childType values; the premium tag shows only when
        // isExclusivePrivilegeFlag is true.
        holder.setText(R.id.tv_privileges_info, item.childTypeName)
            .setText(R.id.tv_privileges_info_content, item.childTypeDesc)
            .setGone(
                R.id.iv_privileges_arrow,
                item.memberType.isNullOrEmpty() ||
                        item.childType == PrivilegeType.BUY_MEMBERS_GET_BUFF.childType
                        || item.childType == PrivilegeType.SVIP_BUY_MEMBERS_GET_BUFF.childType
                        || item.childType == PrivilegeType.SVIP_EXCLUSIVE_MEMBER_DISCOUNT.childType
            )
            .setGone(R.id.iv_privileges_premium_tag, !item.isExclusivePrivilegeFlag)
    }
}
