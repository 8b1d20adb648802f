package com.dramerex.android.event

import com.dramerex.android.entity.response.TopicVideo

/** Carries a video link resolved for a topic post. */
class OnTopicVideoEvent(val topicVideo: TopicVideo)
