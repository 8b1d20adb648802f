package com.dramerex.android.event

/**
 * Posted after a quick post was published, so the quick post list reloads.
 */
class OnImmediatelyPostEvent
