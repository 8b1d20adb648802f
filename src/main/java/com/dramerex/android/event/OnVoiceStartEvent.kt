package com.dramerex.android.event

/** Voice clip [id] started playing. */
class OnVoiceStartEvent(@JvmField val id: Int)
