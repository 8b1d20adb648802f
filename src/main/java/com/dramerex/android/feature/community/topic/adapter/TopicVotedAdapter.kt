/*
 * Shows each vote option with its compact-formatted count and a bar scaled against maxCount, which
 * is fixed for the adapter's life. The chosen option is drawn on the primary progress layer and
 * marked with a check icon; the other options use the secondary layer.
 */
package com.dramerex.android.feature.community.topic.adapter

import android.view.View
import app.helper.GameUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemTopicVotedBinding
import com.dramerex.android.entity.response.TopicVote

class TopicVotedAdapter(data: MutableList<TopicVote.VoteItem>, private val maxCount: Int) :
    BaseBindingQuickAdapter<TopicVote.VoteItem, ItemTopicVotedBinding>(ItemTopicVotedInflater, data = data) {

    override fun convert(holder: BaseViewHolder, item: TopicVote.VoteItem) {
        val binding = (holder as BaseBindingHolder).binding

        binding.apply {
            tvCount.text = GameUtils.formatCompactCount(item.voteCount)
            tvName.text = item.voteName

            // Fill fraction is voteCount / maxCount; for example, 50 votes out of 200 fill a
            // quarter of the bar. ProgressBar clamps values above max.
            progressBar.max = maxCount

            // Both layers are reset on each bind, so a recycled row never keeps the other state's
            // fill.
            if (item.checkRedio) {
                progressBar.progress = item.voteCount
                progressBar.secondaryProgress = 0
                ivChecked.visibility = View.VISIBLE
            } else {
                progressBar.progress = 0
                progressBar.secondaryProgress = item.voteCount
                ivChecked.visibility = View.GONE
            }
        }
    }
}
