package com.dramerex.android.event

/** Posted after a topic was posted. */
class OnTopicAddEvent
