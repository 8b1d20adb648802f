package com.dramerex.android.event

/**
 * Posted after the topic with topicId was deleted, so the lists drop it.
 */
class OnTopicDeleteEvent(val topicId: Int)
