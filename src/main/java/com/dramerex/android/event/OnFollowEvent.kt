package com.dramerex.android.event

/** Posted after following or unfollowing [userId]. */
class OnFollowEvent(val isFollow: Boolean) {
    var userId = 0
}
