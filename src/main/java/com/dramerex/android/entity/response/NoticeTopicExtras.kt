/*
 * Immutable holder of topic, comment and business ids plus a business type and head image.
 */
package com.dramerex.android.entity.response

data class NoticeTopicExtras(
    val topicId: Int,
    val bizId: Int,
    val headImage: String,
    val bizType: String,
    val commentId: Int
)
