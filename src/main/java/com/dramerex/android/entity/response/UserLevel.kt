package com.dramerex.android.entity.response

/**
 * 用户等级
 */
data class UserLevel(
        val level: String,
        val levelName: String,
        val startExp: Int,
        val reachLevel: Boolean,
        val reachTime: Long? = null//达到时间
)
