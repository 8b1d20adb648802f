/*
 * Immutable user summary with profile strings, a canSteal flag and an integer userSex field.
 */
package com.dramerex.android.entity.response

data class LevelUser(
        val userId: Int,
        val nickName: String,
        val headImg: String,
        val canSteal: Boolean,
        val onlineStatus: String,
        val userAvatarFrame: String,
        val userMemberType: String,
        val userSex: Int
)
