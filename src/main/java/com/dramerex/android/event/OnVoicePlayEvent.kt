package com.dramerex.android.event

/** Asks the voice player to play [source]; [id] names the clip's owner. */
class OnVoicePlayEvent(@JvmField val source: String?) {
    @JvmField var id = 0
}
