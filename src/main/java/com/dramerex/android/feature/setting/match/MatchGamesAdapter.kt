/*
 * Renders each Pms row for the match games list. It shows the product name, and shows the check
 * mark only when isOpenMatch is true; otherwise the mark is GONE and takes no space. The holder is
 * cast to BaseBindingHolder to reach the inflated item binding.
 */
package com.dramerex.android.feature.setting.match

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.view.View
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemMatchGamesBinding
import com.dramerex.android.entity.response.EpalMatchSetting

class MatchGamesAdapter : BaseBindingQuickAdapter<EpalMatchSetting.Pms, ItemMatchGamesBinding>(ItemMatchGamesBinding::inflate) {

    override fun convert(holder : BaseViewHolder, item : EpalMatchSetting.Pms) {
        val binding = (holder as BaseBindingHolder).binding
        with(binding) {
            tvName.text = item.productName
            if (item.isOpenMatch) {
                ivChecked.visibility = View.VISIBLE
            } else {
                ivChecked.visibility = View.GONE
            }
        }
    }
}
