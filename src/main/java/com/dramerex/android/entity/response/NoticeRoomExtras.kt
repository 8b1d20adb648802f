package com.dramerex.android.entity.response

/**
 * 组队邀请
 */

data class NoticeRoomExtras(
    val cover: String,
    val id: Int,
    val name: String,
    val nickname: String,
    val userId: Int,
    val userIdList: List<Int>
)
