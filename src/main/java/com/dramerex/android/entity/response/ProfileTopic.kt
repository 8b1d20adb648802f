/*
 * Holds three counts for a profile: comments, likes and topics.
 */
package com.dramerex.android.entity.response

data class ProfileTopic (
    val commentCount: Int,
    val likedCount: Int,
    val topicCount: Int
)
