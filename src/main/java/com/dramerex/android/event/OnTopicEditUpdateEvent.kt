package com.dramerex.android.event

/**
 * Posted after the topic with topicId was edited and saved.
 */
class OnTopicEditUpdateEvent(val topicId: Int)
