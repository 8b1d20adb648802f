package com.dramerex.android.entity.response

/** A room emoji: its animation and still image. */
class Emoji {
    var type: String? = null
    var dynamicUrl: String? = null
    var staticUrl: String? = null
}
