/*
 * Carries one flag telling whether adding the order comment earned a reward.
 */
package com.dramerex.android.entity.response

data class AddOrderCommentOutput(
    val rewarded: Boolean // 是否领取到奖励
)
