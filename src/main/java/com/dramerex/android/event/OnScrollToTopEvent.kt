package com.dramerex.android.event

/** Asks the visible list of the current tab to scroll to its top. */
class OnScrollToTopEvent
