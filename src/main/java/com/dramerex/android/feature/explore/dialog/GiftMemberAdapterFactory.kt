/*
 * A singleton factory lambda that builds a new GiftMemberAdapter on each call, so every caller
 * gets its own instance.
 */
package com.dramerex.android.feature.explore.dialog

import com.dramerex.android.feature.explore.chatroom.adapter.GiftMemberAdapter

/**
 * 赠送礼物弹窗中的人员列表
 */
object GiftMemberAdapterFactory : () -> GiftMemberAdapter {
    override fun invoke(): GiftMemberAdapter {
        return GiftMemberAdapter()
    }
}
