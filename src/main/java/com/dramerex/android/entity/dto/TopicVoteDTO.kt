/*
 * Pairs a topic id with a vote item id, both nullable and defaulting to null.
 */
package com.dramerex.android.entity.dto

data class TopicVoteDTO(
    var topicId: Int? = null,
    var topicVoteItemId: Int? = null,
)
