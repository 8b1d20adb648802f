/*
 * Pairs a required feed tool id with a required target user id.
 */
package com.dramerex.android.entity.dto

data class FeedDTO(
    var feedToolId: Int,
    var toUserId: Int
)
