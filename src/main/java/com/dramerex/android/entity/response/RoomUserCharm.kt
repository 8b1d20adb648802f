/*
 * Holds one row of a room's charm board: the user's profile and charm total.
 */
package com.dramerex.android.entity.response

class RoomUserCharm {
    var userId: Int = 0
    var nickname: String? = null
    var headImg: String? = null
    var userAvatarFrame: String? = null
    var memberType: String? = null
    var charm: Long = 0
}
