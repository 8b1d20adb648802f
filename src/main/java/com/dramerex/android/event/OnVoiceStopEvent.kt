package com.dramerex.android.event

/**
 * Asks the voice player to stop.
 */
class OnVoiceStopEvent
