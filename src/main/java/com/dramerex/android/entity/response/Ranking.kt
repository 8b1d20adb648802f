/*
 * One user's ranking entry; rank is nullable, so an entry may carry no position.
 */
package com.dramerex.android.entity.response

data class Ranking(
    var amount: Int,
    var headImg: String,
    var userAvatarFrame: String,
    var nickname: String,
    var memberType: String,
    var rank: Int?,
    var sex: Int,
    var userId: Int,
)
