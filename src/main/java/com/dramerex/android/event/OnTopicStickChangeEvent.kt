package com.dramerex.android.event

/**
 * Posted after a topic was pinned or unpinned, so the lists showing pins reload.
 */
class OnTopicStickChangeEvent
