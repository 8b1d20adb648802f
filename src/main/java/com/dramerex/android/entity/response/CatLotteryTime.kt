/*
 * Lottery state in which balance, ev, lotteryEvTimes and catLotteryHome can be reassigned in
 * place, while countdown and lotteryTimes stay fixed.
 */
package com.dramerex.android.entity.response

data class CatLotteryTime(
    val countdown: Long,
    val lotteryTimes: Int,
    var balance: Long,
    var lotteryEvTimes: Int,
    var ev: Long,
    var catLotteryHome: CatLotteryHome
)
