/*
 * Links a follower id to a user id with a status string, and the companion offers FOLLOWED and
 * CANCELED values.
 */
package com.dramerex.android.entity.dto

data class UserFollowedDTO(
    val followerId: Int,
    val userId: Int,
    val status: String
) {
    companion object {
        const val followed = "FOLLOWED"
        const val canceled = "CANCELED"
    }
}
