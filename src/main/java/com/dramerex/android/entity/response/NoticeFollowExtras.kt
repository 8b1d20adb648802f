/*
 * Immutable holder for a user id plus a sender's name and head image.
 */
package com.dramerex.android.entity.response

data class NoticeFollowExtras(
    val userId: Int,
    val sendUserName: String,
    val sendUserHeadImage: String
)
