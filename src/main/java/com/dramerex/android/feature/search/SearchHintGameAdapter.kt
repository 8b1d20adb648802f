/*
 * Binds Game items into a row layout that holds more views than this list needs, showing only a
 * rounded cover and the name. Holders are recycled, so every bind hides mark, tag, subtitle and
 * corner again rather than trusting the state a previous use left behind.
 */
package com.dramerex.android.feature.search

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.view.View
import app.ext.loadImageRounded
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemChooseGameBinding
import com.dramerex.android.entity.response.Game

class SearchHintGameAdapter : BaseBindingQuickAdapter<Game, ItemChooseGameBinding>(
    ItemChooseGameBinding::inflate
) {

    override fun convert(
        holder: BaseViewHolder,
        item: Game
    ) {
        val binding = (holder as BaseBindingHolder).binding

        binding.ivMark.visibility = View.GONE
        binding.tvTag.visibility = View.GONE
        binding.tvSubtitle.visibility = View.GONE
        binding.ivCorner.visibility = View.GONE

        // Corner radius argument 8; the cover is then forced visible whatever the earlier state
        // was.
        binding.ivCover.loadImageRounded(item.cover, 8)
        binding.ivCover.visibility = View.VISIBLE

        binding.tvName.text = item.name
    }
}
