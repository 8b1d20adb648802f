/*
 * Binds each Game into a row with its cover, its name with keyword matches highlighted, a check
 * mark and a status label. In addMode the label only marks games already added. Otherwise it
 * follows applied: 0, 1 and 2 dim the cover and show pending, approved or failed text, and any
 * other value hides the label. SearchActivity sets the keyword before each new result list.
 */
package com.dramerex.android.feature.games.search

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ext.loadImageWithTransform
import app.model.user.AppUtils.highlightMatches
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemSearchGameBinding
import com.dramerex.android.entity.response.Game

class SearchAdapter : BaseBindingQuickAdapter<Game, ItemSearchGameBinding>(ItemSearchGameBinding::inflate) {

    var addMode = false
    private var keyword = ""

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    override fun convert(holder: BaseViewHolder, item: Game) {
        with((holder as BaseBindingHolder).binding) {
            ivCover.loadImageWithTransform(item.cover, 4, 0, R.mipmap.ic_default_cover)
            // Alpha and name colour are reset on every bind because rows are reused, so a dimmed
            // cover or grey name from an earlier item does not carry over.
            ivCover.alpha = 1f
            tvName.text = highlightMatches(context.getColor(R.color.color_AF93EF), item.name, keyword, true)
            ivChecked.isVisible = item.checked
            tvName.setTextColor(context.getColor(R.color.textDefault))

            if (addMode) {
                if (item.isAdd) {
                    tvName.setTextColor(context.getColor(R.color.textDefault_p50))
                    tvStatus.setTextColor(context.getColor(R.color.textDefault_p50))
                    tvStatus.isVisible = true
                    tvStatus.text = context.getString(R.string.added)
                } else {
                    tvStatus.isGone = true
                }
            } else {
                // Of these cases, only failed rows (2), and rows with -1 that fall to else, can be
                // picked in SearchActivity.
                when (item.applied) {
                    0 -> { // 待通过
                        ivCover.alpha = 0.5f
                        tvStatus.isVisible = true
                        tvStatus.text = context.getString(R.string.epal_status_pending)
                        tvStatus.setTextColor(context.getColor(R.color.color_F0800A_all))
                    }
                    1 -> { // 已通过
                        ivCover.alpha = 0.5f
                        tvStatus.isVisible = true
                        tvStatus.text = context.getString(R.string.epal_status_approved)
                        tvStatus.setTextColor(context.getColor(R.color.textDefault))
                    }
                    2 -> { // 失败
                        ivCover.alpha = 0.5f
                        tvStatus.isVisible = true
                        tvStatus.text = context.getString(R.string.epal_status_failed)
                        tvStatus.setTextColor(context.getColor(R.color.wrong_color))
                    }
                    else -> {
                        tvStatus.isGone = true
                    }
                }
            }
        }
    }

}
