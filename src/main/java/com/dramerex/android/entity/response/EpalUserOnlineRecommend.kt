/*
 * Plain holder for one user entry; unlike its neighbours here it is not Parcelable.
 */
package com.dramerex.android.entity.response

data class EpalUserOnlineRecommend(
    var headImg: String,
    var nickname: String,
    var userId: Int,
    var content: String,
    var userType: String,
    var userAvatarFrame: String,
    var memberType: String,
)
