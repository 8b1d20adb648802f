/*
 * Immutable reward entry; rewardItemNum is a String, unlike the Int num and rank.
 */
package com.dramerex.android.entity.response

data class CreatorReward(
    val num: Int,
    val rank: Int,
    val rewardType: String,
    val rewardItemType: String,
    val rewardItem: String,
    val rewardItemNum: String,
)
