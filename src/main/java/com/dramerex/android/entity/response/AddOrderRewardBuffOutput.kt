/*
 * Pairs trade and order numbers with a remaining countdown in Int milliseconds.
 */
package com.dramerex.android.entity.response

data class AddOrderRewardBuffOutput(
    val tradeNo: String,
    val orderNo: String,
    /**
     * 剩余时长,毫秒
     */
    val countDownMs: Int
)
