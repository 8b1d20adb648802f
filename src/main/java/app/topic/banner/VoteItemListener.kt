/*
 * Callback that receives the TopicVote item that was selected.
 */
package app.topic.banner

import com.dramerex.android.entity.response.TopicVote

interface VoteItemListener {
    fun onVoteItemSelected(voteItem: TopicVote.VoteItem)
}
