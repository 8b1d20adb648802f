package com.dramerex.android.event

/**
 * Asks the screens that subscribe to it to close, on the way to an e-pal's page.
 */
class OnGoEpalEvent
