/*
 * Holds one row of a room's contribution board: the user's profile and contribution total.
 */
package com.dramerex.android.entity.response

class RoomUserContribution {
    var userId: Int = 0
    var nickname: String? = null
    var headImg: String? = null
    var userAvatarFrame: String? = null
    var memberType: String? = null
    var contribution: Long = 0
}
