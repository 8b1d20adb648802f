/*
 * Mutable user record: profile strings, an integer recommend count and a float score.
 */
package com.dramerex.android.entity.response

data class LearnToUser(
    var headImg: String,
    var memberType: String,
    var merchantLevel: String,
    var nickname: String,
    var recommendNum: Int,
    var score: Float,
    var userAvatarFrame: String,
    var userId: Int
)
