/*
 * Wraps one mutable TopicComment reference and has no other state.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.response.TopicComment

class OnLikeTopicComment(var topicComment: TopicComment) {
}
