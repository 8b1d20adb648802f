package com.dramerex.android.entity.response

import com.dramerex.android.entity.imbean.RecentContactWrapper

/** A chat partner with orders, joined with the recent contact of the same user. */
class IMOrderBean {
    var userId: Int = 0
    var name: String? = null
    var headImg: String? = null
    var userAvatarFrame: String? = null
    var recentContactWrapper: RecentContactWrapper? = null
}
