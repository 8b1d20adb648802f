/*
 * Binds each Game to a search row: its cover, its name with the current keyword highlighted, and
 * either a favourite icon or a check mark. The activity sets keyword and favoriteMode before
 * filling the list, and taps on ivFavorite reach the activity's child-click listener.
 */
package com.dramerex.android.feature.epal.games

import android.view.View
import app.dramerex.games.ui.GameItemInflater
import app.ext.loadImageWithTransform
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemEpalGameBinding
import com.dramerex.android.entity.response.Game

class EpalGamesSearchAdapter :
    BaseBindingQuickAdapter<Game, ItemEpalGameBinding>(GameItemInflater){
    /**
     * Read at bind time; only rows bound after a change get the new highlight.
     */
    var keyword = ""
    var favoriteMode = true
    init {
        // Registers ivFavorite so its taps are sent to the child-click listener.
        this.addChildClickViewIds(R.id.ivFavorite)
    }
    override fun convert(holder: BaseBindingHolder, item: Game) {
        val binding = holder.binding
        binding.favoriteIcon.visibility = View.VISIBLE
        binding.category.visibility = View.GONE
        binding.desc.visibility = View.GONE
        // Falls back to the default cover image when the cover cannot be loaded.
        binding.cover.loadImageWithTransform(item.cover, 4, 0, R.mipmap.ic_default_cover)
        binding.name.text = AppUtils.highlightMatches(
            context.getColor(R.color.color_AF93EF),
            item.name,
            keyword,
            true
        )
        if (favoriteMode) {
            if (item.userFavorite) binding.favoriteIcon.setImageResource(R.mipmap.game_favorited)
            else binding.favoriteIcon.setImageResource(R.mipmap.game_favorite)
            binding.favoriteIcon.visibility = View.VISIBLE
        } else {
            // checkedIcon visibility is set in both cases because row holders are reused across
            // items.
            if (item.checked) {
                binding.checkedIcon.visibility = View.VISIBLE
            } else {
                binding.checkedIcon.visibility = View.GONE
            }
            binding.favoriteIcon.visibility = View.GONE
        }
    }
}
