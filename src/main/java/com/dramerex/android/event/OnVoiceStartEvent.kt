package com.dramerex.android.event

/**
 * Posted when the clip of skill id has started playing.
 */
class OnVoiceStartEvent(var id: Int = 0)
