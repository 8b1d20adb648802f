/*
 * Wraps a single mutable TopicComment reference with no other state.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.response.TopicComment

class OnDeleteTopicComment(var topicComment: TopicComment) {
}
