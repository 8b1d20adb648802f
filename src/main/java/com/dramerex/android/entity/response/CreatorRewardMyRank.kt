package com.dramerex.android.entity.response

/** The user's own place in this month's creator reward ranking. */
class CreatorRewardMyRank {
    var headImg: String? = null
    var month: String? = null
    var countdown: Long = 0
    var rank: Int = 0
    var num: Int = 0
}
