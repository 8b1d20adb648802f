package com.dramerex.android.event

/** Whether the business assistant has new matches to show. */
class OnBusinessMatchStatusEvent(val show: Boolean)
