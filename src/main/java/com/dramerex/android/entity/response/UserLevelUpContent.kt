package com.dramerex.android.entity.response

/**
 * 升级详情
 */
data class UserLevelUpContent(
        val imgUrl: String,
        val desc: String
)
