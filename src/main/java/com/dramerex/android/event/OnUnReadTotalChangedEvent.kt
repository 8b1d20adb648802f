package com.dramerex.android.event

/** Posted when the total unread message count may have changed. */
class OnUnReadTotalChangedEvent
