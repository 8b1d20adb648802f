package com.dramerex.android.event

/** Asks the community page to show the tab of topic [type]. */
class OnTopicSelectTabEvent(val type: String?)
