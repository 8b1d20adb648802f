package com.dramerex.android.event

/** Posted after a topic was stuck or unstuck. */
class OnTopicStickChangeEvent
