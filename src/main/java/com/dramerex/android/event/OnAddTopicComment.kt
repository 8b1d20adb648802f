/*
 * Holds a TopicComment together with a fromTopic flag that defaults to false.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.response.TopicComment

class OnAddTopicComment(var topicComment: TopicComment, var fromTopic: Boolean = false)
