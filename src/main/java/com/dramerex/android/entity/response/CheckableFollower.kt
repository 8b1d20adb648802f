/*
 * Wraps a reassignable Follower with a checked flag that starts false.
 */
package com.dramerex.android.entity.response

data class CheckableFollower(
    var follower: Follower
) {
    /**
     * Because it is declared in the body, equals, hashCode, copy and toString ignore this flag.
     */
    var checked: Boolean = false
}
