/*
 * Vote state holding a record flag, a count and a list of nested VoteItem entries that defaults to
 * empty.
 */
package com.dramerex.android.entity.response

data class TopicVote(var record: Boolean = false, var recordCount: Int = 0, var voteItem: List<VoteItem> = ArrayList()) {
    /**
     * Declared in the class body, so equals, hashCode, copy and toString ignore it; it starts
     * true.
     */
    var expended = true

    data class VoteItem(var checkRedio: Boolean, var creatTime: Long, var id: Int, var orderSeq: Int, var topicId: Int, var topicVoteId: Int, var voteCount: Int, var voteName: String, var voteValidState: String)

    data class VoteSaveItem(var itemK: String)
}
