/*
 * Binds each liked Game row: a positive id loads its cover through loadImageWithTransform with the
 * default top-game cover as fallback, and any other id shows that default drawable directly.
 */
package com.dramerex.android.feature.epal

import app.ext.loadImageWithTransform
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemEpalLikeGameBinding
import com.dramerex.android.entity.response.Game

class EpalLikeGameAdapter : BaseBindingQuickAdapter<Game, ItemEpalLikeGameBinding>(ItemEpalLikeGameBinding::inflate) {

    override fun convert(holder: BaseBindingHolder, item: Game) {
        val binding = holder.binding
        if (item.id > 0) {
            binding.ivCover.loadImageWithTransform(item.cover, 8, 0, R.drawable.default_cover_top_game)
        } else {
            binding.ivCover.setImageResource(R.drawable.default_cover_top_game)
        }
    }
}
