/*
 * Carries a single non-nullable topic id as a data class.
 */
package com.dramerex.android.entity.dto

data class TopicStickDTO(
    var topicId: Int
)
