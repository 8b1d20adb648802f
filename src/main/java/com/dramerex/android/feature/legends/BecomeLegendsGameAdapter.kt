/*
 * Binds each CoachGame in the horizontal games list by loading only its cover image, rounded with
 * a corner radius of 8.
 */
package com.dramerex.android.feature.legends

import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemSimpleGameBinding
import com.dramerex.android.entity.response.CoachGame
import app.ext.loadImageRounded

class BecomeLegendsGameAdapter : BaseBindingQuickAdapter<CoachGame, ItemSimpleGameBinding>(
    ItemSimpleGameBinding::inflate
) {
    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: CoachGame) {
        holder.binding.run {
            ivCover.loadImageRounded(item.cover, cornerRadius = 8)
        }
    }
}
