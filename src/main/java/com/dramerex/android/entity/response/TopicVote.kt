package com.dramerex.android.entity.response

data class TopicVote(var record: Boolean, var recordCount: Int, var voteItem: List<VoteItem>) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; starts true.
     */
    var expended = true

    data class VoteItem(var checkRedio: Boolean, var creatTime: Long, var id: Int, var orderSeq: Int, var topicId: Int, var topicVoteId: Int, var voteCount: Int, var voteName: String, var voteValidState: String)

    data class VoteSaveItem(var itemK: String)
}
