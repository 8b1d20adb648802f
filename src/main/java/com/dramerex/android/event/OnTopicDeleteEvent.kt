package com.dramerex.android.event

/** Posted after topic [topicId] was deleted. */
class OnTopicDeleteEvent(val topicId: Int)
