/*
 * Binds each User in the search results to a row, tinting the parts of the nickname and of the ID
 * text that match keyword. keyword is plain shared state that every bind reads, so callers set it
 * before rows are bound; assigning it does not redraw rows that are already on screen.
 */
package com.dramerex.android.feature.search

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.view.View
import app.ext.loadCircleImage
import app.ext.setEpalIcon
import app.ext.setStatusIconSmall
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemUserBinding
import com.dramerex.android.entity.response.User

class SearchAdapter : BaseBindingQuickAdapter<User, ItemUserBinding>(ItemUserBinding::inflate) {
    var keyword: String = ""

    override fun convert(
        holder: BaseViewHolder,
        item: User
    ) {
        // The cast assumes the holder was created as a BaseBindingHolder; any other holder type
        // would throw ClassCastException.
        val binding = (holder as BaseBindingHolder).binding

        binding.tvNickName.text = AppUtils.highlightMatches(
            context.getColor(R.color.color_AF93EF),
            item.nickname, keyword,
            true
        )
        // The match runs over the formatted text, so the "ID:" prefix takes part in highlighting
        // along with the id itself.
        binding.tvUserId.text = AppUtils.highlightMatches(
            context.getColor(R.color.color_AF93EF),
            String.format("ID:%s", item.idCard), keyword,
            true
        )
        binding.ivOnline.setStatusIconSmall(item.onlineStatus)
        binding.ivAvatar.loadCircleImage(item.headImg, R.mipmap.ic_default_avatar_square)
        binding.ivEpalLevel.setEpalIcon(item.merchantLevel)
        // GONE rather than INVISIBLE, so a user without legends leaves no empty gap for the badge.
        binding.ivLegends.visibility = if (item.legends) View.VISIBLE else View.GONE
    }
}
