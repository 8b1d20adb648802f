/*
 * Reward entry pairing a prize name with an icon string.
 */
package com.dramerex.android.entity.response

data class CatLotteryReward(
    val prizeName : String,
    val prizeIcon : String,
)
