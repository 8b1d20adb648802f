/*
 * Immutable response data pairing an Int count with a Long total.
 */
package com.dramerex.android.entity.response

data class CatEv(
    val lotteryTimes: Int,
    val vitalityNum: Long
) {
}
