package com.dramerex.android.entity.dto

/**
 *
 * 修改密码dto
 *
 */
data class ChangePwdDTO (
    val currentPd:String, // 当前密码
    val newPd:String // 新密码
)
