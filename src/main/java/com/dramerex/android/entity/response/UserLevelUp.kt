package com.dramerex.android.entity.response

/**
 * 用户等级提升
 */
data class UserLevelUp(
        val toast: Boolean ?= null,
        val level: String,
        val content: String,
        val levelUpToastList: List<UserLevelUpContent>
)
