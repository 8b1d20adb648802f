/*
 * A mutable holder pairing a Long topic id with a message string.
 */
package com.dramerex.android.entity.response

data class TopicPostSuccessResponse(
        var topicId: Long,
        var message: String
)
