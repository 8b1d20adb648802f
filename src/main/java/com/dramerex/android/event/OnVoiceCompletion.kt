package com.dramerex.android.event

/**
 * Posted when a voice clip has stopped playing.
 */
class OnVoiceCompletion
