package com.dramerex.android.event

import com.dramerex.android.entity.response.TopicVideo

/**
 * Hands a checked video link to the topic editor that is open.
 */
class OnTopicVideoEvent(val topicVideo: TopicVideo)
