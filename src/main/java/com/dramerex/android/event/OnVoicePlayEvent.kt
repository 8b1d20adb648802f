package com.dramerex.android.event

/**
 * Asks the voice player to play source; id is the skill the clip belongs to, 0 for none.
 */
class OnVoicePlayEvent(@JvmField var source: String?) {
    @JvmField
    var id: Int = 0
}
