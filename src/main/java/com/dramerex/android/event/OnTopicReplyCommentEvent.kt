package com.dramerex.android.event

import com.dramerex.android.entity.response.TopicComment

/**
 * Posted when a comment in a list is tapped to answer it; fromTopic is true for a list of a
 * topic's comments, false for a list of a comment's replies.
 */
class OnTopicReplyCommentEvent(val topicComment: TopicComment, val fromTopic: Boolean)
