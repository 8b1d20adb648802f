package com.dramerex.android.event

/** Posted after an order was started. */
class OnOrderStartEvent
