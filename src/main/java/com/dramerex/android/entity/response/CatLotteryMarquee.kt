/*
 * Marquee entry pairing a nickname with a prize name, both non-null strings.
 */
package com.dramerex.android.entity.response

data class CatLotteryMarquee(
    val nickname: String,
    val prizeName: String,
)
