/*
 * Holds one share record with mutable fields; no field has a default value.
 */
package com.dramerex.android.entity.response

/**
 * editTime is typed Any, so it accepts any non-null value.
 */
data class YouTubeVideoResponse(
    var createTime: Long,
    var editTime: Any,
    var id: Int,
    var shareChannelId: String,
    var shareCoverImage: String,
    var shareHeadImage: String,
    var shareId: String,
    var shareLindUrl: String,
    var shareTitle: String,
    var status: String,
    var topicId: Int
)
