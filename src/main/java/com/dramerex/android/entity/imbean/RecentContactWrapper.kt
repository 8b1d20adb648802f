package com.dramerex.android.entity.imbean

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * 没有userinfo 的好友适配BEAN
 */
data class RecentContactWrapper(
        var recentContact: RecentContact,
        var userInfo: NimUserInfo? = null ,
        var imMessage: IMMessage? = null,
        var eventValue: Int = 0,
        var userId: Int = 0
) {
}
