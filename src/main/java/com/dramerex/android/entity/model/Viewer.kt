package com.dramerex.android.entity.model

/** The viewers of a voice room, as a channel message carries them: their count and the members. */
class Viewer {
    var size: Int = 0
    var data: List<Member> = ArrayList()
}
