/*
 * Holds two mutable lists of user summaries, both starting empty; each UserInfo's followed flag is
 * false unless set, while every other field must be supplied.
 */
package com.dramerex.android.entity.response

data class RecommendVideoGuideResponse(
    var strategyUserList: MutableList<UserInfo> = mutableListOf(),
    var videoUserList: MutableList<UserInfo> = mutableListOf(),
) {
    data class UserInfo(
        var coloredNickName: Boolean,
        var likeCount: Int,
        var merchantLevel: String,
        var roleType: String,
        var gender: Int,
        var userHead: String,
        var userName: String,
        var userId: Int,
        var followed: Boolean = false,
    )
}
