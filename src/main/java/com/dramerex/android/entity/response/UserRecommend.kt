/*
 * Mutable data holder for one recommended user; every field except legends, which defaults to
 * false, must be supplied.
 */
package com.dramerex.android.entity.response

data class UserRecommend(
    var headImage: String,
    var merchantLevel: String,
    var nickName: String,
    var productTypeName: String,
    var priceUnitDesc: String,
    var sex: Int,
    var userId: Int,
    var sourceType: String,
    var price: Long,
    var legends: Boolean = false
)
