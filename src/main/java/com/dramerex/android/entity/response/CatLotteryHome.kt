/*
 * Response model holding two lists: marquee entries and advertised rewards.
 */
package com.dramerex.android.entity.response

data class CatLotteryHome(
    val lotteryResultUserList : List<CatLotteryMarquee>,
    val advertisePrizeList : List<CatLotteryReward>,
)
