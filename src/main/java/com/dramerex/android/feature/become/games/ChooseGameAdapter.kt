/*
 * Renders UIGame rows with an optional category header, name, cover, description, check mark and
 * status tag, under five switches. The description comes from content when showContent is set.
 * Otherwise, if useApprovalContent is set, it comes from content or contentExt depending on
 * whether the current user is approved. Otherwise it is hidden, and hideDescription hides it in
 * every case. The status tag shows the apply state when showContent and showStatus are both set,
 * and otherwise an "added" tag for isAdded rows.
 */
package com.dramerex.android.feature.become.games

import android.view.View
import app.ext.loadImageWithFallback
import app.model.user.AppUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemChooseGameBinding
import com.dramerex.android.entity.vo.UIGame

class ChooseGameAdapter : BaseBindingQuickAdapter<UIGame, ItemChooseGameBinding>(ItemChooseGameBinding::inflate) {
    var showAddedTag = false
    var useApprovalContent = false
    var hideDescription = false
    var showContent = true
    var showStatus = true

    override fun convert(holder: BaseViewHolder, item: UIGame) {
        val binding = (holder as BaseBindingHolder).binding
        if (item.showCategory) {
            binding.tvItemTitle.text = item.category
            binding.tvItemTitle.visibility = View.VISIBLE
        } else {
            binding.tvItemTitle.visibility = View.GONE
        }
        // Reset on every bind because the added-tag branch dims this view and holders are reused.
        binding.tvItemTitle.setTextColor(context.getColor(R.color.textHint))
        val game = item.game
        binding.tvName.text = game.name
        if (showContent) {
            if (game.content.isNullOrEmpty()) {
                binding.tvDescription.visibility = View.GONE
            } else {
                binding.tvDescription.text = game.content
                binding.tvDescription.visibility = View.VISIBLE
            }
        } else if (useApprovalContent) {
            if (AppUtils.currentUser.isApproved()) {
                if (game.content.isNullOrEmpty()) {
                    binding.tvDescription.visibility = View.GONE
                } else {
                    binding.tvDescription.text = game.content
                    binding.tvDescription.visibility = View.VISIBLE
                }
            } else {
                if (game.contentExt.isNullOrEmpty()) {
                    binding.tvDescription.visibility = View.GONE
                } else {
                    binding.tvDescription.text = game.contentExt
                    binding.tvDescription.visibility = View.VISIBLE
                }
            }
        } else {
            binding.tvDescription.visibility = View.GONE
        }

        // Applied last, so it overrides whichever description branch ran.
        if (hideDescription) {
            binding.tvDescription.visibility = View.GONE
        }

        binding.ivCover.loadImageWithFallback(game.cover, R.mipmap.ic_default_cover)

        binding.ivCover.visibility = View.VISIBLE

        // The status, alpha and name colour are reset here so a recycled holder does not carry a
        // dimmed or tagged look from an earlier row.
        binding.ivChecked.visibility = if (game.checked) View.VISIBLE else View.GONE
        binding.tvStatus.visibility = View.GONE
        binding.ivCover.alpha = 1f
        binding.tvName.setTextColor(context.getColor(R.color.textDefault))

        if (showContent && showStatus) {
            // 0, 1 and 2 map to pending, approved and failed with a half-faded cover; any other
            // value, such as -1, leaves the cover opaque and the status hidden.
            when (game.applied) {
                0 -> {
                    binding.ivCover.alpha = 0.5f
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvStatus.setText(R.string.epal_status_pending)
                    binding.tvStatus.setTextColor(context.getColor(R.color.color_F0800A_all))
                }
                1 -> {
                    binding.ivCover.alpha = 0.5f
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvStatus.setText(R.string.epal_status_approved)
                    binding.tvStatus.setTextColor(context.getColor(R.color.textDefault))
                }
                2 -> {
                    binding.ivCover.alpha = 0.5f
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvStatus.setText(R.string.epal_status_failed)
                    binding.tvStatus.setTextColor(context.getColor(R.color.wrong_color))
                }
            }
        } else if (showAddedTag && item.isAdded) {
            binding.tvName.setTextColor(context.getColor(R.color.textDefault_p50))
            binding.tvStatus.setTextColor(context.getColor(R.color.textDefault_p50))
            binding.tvItemTitle.setTextColor(context.getColor(R.color.textDefault_p50))
            binding.tvStatus.visibility = View.VISIBLE
            binding.tvStatus.text = context.getString(R.string.added)
        }

    }
}
