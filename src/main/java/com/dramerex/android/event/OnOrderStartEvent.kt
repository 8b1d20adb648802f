package com.dramerex.android.event

/**
 * Posted once an order's service has been started.
 */
class OnOrderStartEvent
