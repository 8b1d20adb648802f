package com.dramerex.android.event

/** A voice call state change, by [type]. */
class OnCallVoiceEvent(val type: Int)
