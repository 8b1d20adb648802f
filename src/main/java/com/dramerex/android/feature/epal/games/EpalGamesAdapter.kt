/*
 * Binds each UIGame row of the game list, picking the text and icons from flags on the row, the
 * game and the current user. The description comes from content for an approved user and from
 * contentExt otherwise. It is hidden when that field is null or empty, or when hideContent is set.
 * favoriteMode switches between a favorite icon and a check icon.
 */
package com.dramerex.android.feature.epal.games

import androidx.core.view.isVisible
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemEpalGameBinding
import com.dramerex.android.entity.vo.UIGame
import app.ext.loadImageWithTransform

class EpalGamesAdapter : BaseBindingQuickAdapter<UIGame, ItemEpalGameBinding>(ItemEpalGameBinding::inflate) {

    @JvmField
    var hideContent = false

    @JvmField
    var favoriteMode = true


    init {
        // Taps on this child view go to the adapter's child-click listener rather than the row
        // click.
        addChildClickViewIds(R.id.ivFavorite)
    }

    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: UIGame) {
        val game = item.game
        holder.binding.run {
            cover.loadImageWithTransform(game.cover, 4, 0, R.mipmap.ic_default_cover)
            name.text = game.name
            if(AppUtils.currentUser.isApproved) {
                if (game.content.isNullOrEmpty()) {
                    desc.isVisible = false
                } else {
                    desc.text = game.content
                    desc.isVisible = true
                }
            }else{
                if (game.contentExt.isNullOrEmpty()) {
                    desc.isVisible = false
                } else {
                    desc.text = game.contentExt
                    desc.isVisible = true
                }
            }
            // Applied after the text is chosen, so it overrides both user branches.
            if (hideContent) {
                desc.isVisible = false
            }

            // Each branch sets every icon's visibility explicitly, because recycled rows keep the
            // previous row's state. In favorite mode the image follows userFavorite; otherwise
            // only checked decides whether the check icon shows.
            if (favoriteMode) {
                favoriteIcon.setImageResource(if (game.userFavorite) R.mipmap.game_favorited else R.mipmap.game_favorite)
                favoriteIcon.isVisible = true
                checkedIcon.isVisible = false
            } else {
                if (game.checked) {
                    checkedIcon.isVisible = true
                } else {
                    checkedIcon.isVisible = false
                }
                favoriteIcon.isVisible = false
            }
            // A row without showCategory hides the label outright, so stale category text from a
            // recycled row never shows.
            if (item.showCategory) {
                category.text = item.category
                category.isVisible = true
            } else {
                category.isVisible = false
            }
        }

    }


}
