package com.dramerex.android.entity.response

/** A room's charm board: the top user, the user's own place, and the list. */
class RoomCharmInfoResp {
    var countdown: Long = 0
    var curUserInfo: CurUserInfo = CurUserInfo()
    var roomTopUserInfo: RoomUserCharm = RoomUserCharm()
    var roomUserCharmList: List<RoomUserCharm> = ArrayList()

    class CurUserInfo {
        var nickname: String? = null
        var headImg: String? = null
        var userAvatarFrame: String? = null
        var memberType: String? = null
        var curUserRank: Int = 0
        var curUserCharm: Long = 0
    }
}
