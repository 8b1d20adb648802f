package com.dramerex.android.event

/** Whether the customer hint should show. */
class OnClientStatusEvent(val show: Boolean)
