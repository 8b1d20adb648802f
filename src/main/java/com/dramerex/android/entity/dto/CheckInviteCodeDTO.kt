package com.dramerex.android.entity.dto

/**
 *
 * 校验邀请码dto
 *
 */
data class CheckInviteCodeDTO(
    var invitationCode:String // 邀请码
)
