package com.dramerex.android.event

/** Posted after an immediate request was posted. */
class OnImmediatelyPostEvent
