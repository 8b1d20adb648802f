package com.dramerex.android.entity.response

/** A guardian knight ranking and the places of the user and of the e-pal in it. */
class KnightBean {
    var curEPalKnightRank: Int = 0
    var curUserKnightRank: UserGuardianKnightRankListBean? = null
    var userGuardianKnightRankList: List<UserGuardianKnightRankListBean> = ArrayList()

    class UserGuardianKnightRankListBean {
        var userId: Int = 0
        var nickname: String? = null
        var headImg: String? = null
        var userAvatarFrame: String? = null
        var memberType: String? = null
        var rank: Int = 0
        var monthRank: Int = 0
        var guardTotalNum: Long = 0
        var guardTotalMonthNum: Long = 0
        var guardianKnightNum: Int = 0
        var buyerGuardianEnabled: Boolean = false
    }
}
