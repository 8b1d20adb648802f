/*
 * Carries the same fields as UserRecommend minus sex and sourceType; legends again defaults to
 * false.
 */
package com.dramerex.android.entity.response

data class UserRemindPush(
    var userId: Int,
    var nickName: String,
    var headImage: String,
    var merchantLevel: String,
    var price: Long,
    var priceUnitDesc: String,
    var productTypeName: String,
    var legends: Boolean = false
)
