/*
 * Holds a topic id and a user id, and the data class compares instances by both values.
 */
package com.dramerex.android.entity.dto

data class QueryTopicDetailDTO(
    // 话题ID
    var id: Int,
    // 用户ID
    var userId: Int
)
