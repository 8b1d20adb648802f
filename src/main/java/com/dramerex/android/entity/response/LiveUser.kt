package com.dramerex.android.entity.response

/** The streamer of a live page. */
class LiveUser {
    var userId: Int = 0
    var productId: Int = 0
    var merchant: Boolean = false
    var followedStatus: String? = null
}
