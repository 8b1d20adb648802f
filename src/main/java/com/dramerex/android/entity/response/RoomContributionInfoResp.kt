package com.dramerex.android.entity.response

/** A room's contribution board: the top user, the user's own place, and the list. */
class RoomContributionInfoResp {
    var countdown: Long = 0
    var curUserInfo: CurUserInfo = CurUserInfo()
    var roomTopUserInfo: RoomUserContribution = RoomUserContribution()
    var roomUserContributionList: List<RoomUserContribution> = ArrayList()

    class CurUserInfo {
        var nickname: String? = null
        var headImg: String? = null
        var userAvatarFrame: String? = null
        var memberType: String? = null
        var curUserRank: Int = 0
        var curUserContribution: Long = 0
    }
}
