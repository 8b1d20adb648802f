package com.dramerex.android.event

/**
 * Posted after a topic was published, so the topic lists reload.
 */
class OnTopicAddEvent
