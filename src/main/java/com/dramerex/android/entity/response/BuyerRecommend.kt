/*
 * Response data for one recommended buyer; every field is var, so callers may reassign it after
 * parsing.
 */
package com.dramerex.android.entity.response

data class BuyerRecommend(
    var desc: String,
    var headImg: String,
    var nickname: String,
    var productTypeNames: List<String>,
    var userId: Int,
    var userAvatarFrame: String,
    var memberType: String
)
