package com.dramerex.android.event

/**
 * Asks the community screen to show the tab of the topic type given.
 */
class OnTopicSelectTabEvent(val type: String?)
