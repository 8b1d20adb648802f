/*
 * Shows each vote option's name in a row, using the vote-option inflater; the row holder is cast
 * to the binding holder to reach the views.
 */
package com.dramerex.android.feature.community.topic.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemTopicVoteBinding
import com.dramerex.android.entity.response.TopicVote

class TopicVoteAdapter(data: MutableList<TopicVote.VoteItem>) :
    BaseBindingQuickAdapter<TopicVote.VoteItem, ItemTopicVoteBinding>(ItemTopicVoteInflater, data = data) {

    override fun convert(holder: BaseViewHolder, item: TopicVote.VoteItem) {
        val binding = (holder as BaseBindingHolder).binding

        binding.tvName.text = item.voteName
    }
}
