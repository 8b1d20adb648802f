package com.dramerex.android.entity.response

/** One place in the creator reward ranking, with the reward it earns past thresholdNum. */
class CreatorRewardRank {
    var userId: Int = 0
    var headImg: String? = null
    var userAvatarFrame: String? = null
    var memberType: String? = null
    var nickname: String? = null
    var rank: Int = 0
    var num: Int = 0
    var thresholdNum: Int = 0
    var rewardItem: String? = null
    var rewardItemNum: String? = null
}
