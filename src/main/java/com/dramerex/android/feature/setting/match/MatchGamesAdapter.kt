package com.dramerex.android.feature.setting.match

import android.view.View
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemMatchGamesBinding
import com.dramerex.android.entity.response.EpalMatchSetting

/**
 * Each row shows the game name plus a check icon that is visible while matching is open.
 */
class MatchGamesAdapter : BaseBindingQuickAdapter<ItemMatchGamesBinding, EpalMatchSetting.Pms>(ItemMatchGamesBinding::inflate) {

    override fun convert(holder : BaseBindingQuickAdapter.BaseBindingHolder<ItemMatchGamesBinding>, item : EpalMatchSetting.Pms) {
        val binding = holder.binding
        with(binding) {
            tvName.text = item.productName
            // Both branches set visibility because recycled holders keep the previous row's state.
            if (item.isOpenMatch) {
                ivChecked.visibility = View.VISIBLE
            } else {
                ivChecked.visibility = View.GONE
            }
        }
    }
}
