package com.dramerex.android.event

/** Posted after topic [topicId] was edited. */
class OnTopicEditUpdateEvent(val topicId: Int)
